package unnamed;

/**
 * Opens the handset's editor on a text field.
 */
final class EditAction implements Action {
    private final TextField field;

    EditAction(TextField field) {
        this.field = field;
    }

    public final void execute() {
        field.edit();
    }
}
