/*
 * Handles the exit soft key: built from a MenuScreen it stops the scroller and leaves the lobby,
 * while the LoginScreen constructor leaves owner null, so execute quits the MIDlet.
 */
package unnamed;

final class ExitAction implements Action {
    private MenuScreen owner;

    ExitAction(MenuScreen owner) {
        this.owner = owner;
    }

    ExitAction(LoginScreen owner) {
    }

    public final void execute() {
        if (this.owner == null) {
            LoginScreen.exitMidlet();
            return;
        }
        MenuScreen.clearResources();
    }
}
