package unnamed;

/**
 * Goes back to the screen that was showing before.
 */
final class ReturnAction implements Action {
    private final Screen target;

    ReturnAction(Screen target) {
        this.target = target;
    }

    public final void execute() {
        target.show();
    }
}
