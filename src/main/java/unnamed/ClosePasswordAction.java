/*
 * Closes the shared text input screen without sending anything.
 */
package unnamed;

final class ClosePasswordAction implements Action {
    ClosePasswordAction(GardenScreen owner) {
    }

    public final void execute() {
        TextInputScreen.getInstance().close();
    }
}
