package unnamed;

final class ExitAction implements Action {
    private MenuScreen owner;

    ExitAction(MenuScreen owner) {
        this.owner = owner;
    }

    /**
     * Stops the shared scroller and leaves the lobby through MenuScreen.clearResources.
     */
    public final void perform() {
        MenuScreen screen = this.owner;
        MenuScreen.clearResources();
    }
}
