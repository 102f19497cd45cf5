/*
 * Asks the controller to harvest the plot under the garden cursor, for that garden's owner.
 */
package unnamed;

final class HarvestAction implements Action {
    private GardenScreen owner;

    HarvestAction(GardenScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        GameController.getInstance().act(GameController.HARVEST, owner.ownerId, owner.cursor[0]);
    }
}
