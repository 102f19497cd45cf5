/*
 * Sends the journal request through the game controller.
 */
package unnamed;

final class JournalAction implements Action {
    JournalAction(GardenScreen owner) {
    }

    public final void execute() {
        GameController.getInstance().send(GameController.JOURNAL);
    }
}
