package unnamed;

/**
 * A soft key or menu entry: the label shown and the action run when it is chosen.
 */
public final class Command {
    public String label;
    public Action action;

    public Command(String label, Action action) {
        this.label = label;
        this.action = action;
    }
}
