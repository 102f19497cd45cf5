/*
 * Asks the game controller to COLLECT using the garden's owner id and first cursor value.
 */
package unnamed;

final class BorrowAction implements Action {
    private GardenScreen owner;

    BorrowAction(GardenScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        GameController.getInstance().act(GameController.COLLECT, owner.ownerId, owner.cursor[0]);
    }
}
