/*
 * Asks the controller to clear the pest on the plot under the garden cursor.
 */
package unnamed;

final class PestAction implements Action {
    private GardenScreen owner;

    PestAction(GardenScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        GameController.getInstance().act(GameController.REMOVE_PEST, owner.ownerId, owner.cursor[0]);
    }
}
