/*
 * Sends a PLACE_POT request for the plot at cursor[0], passing -1 instead of a storage item id.
 */
package unnamed;

final class StoreSlotAction implements Action {
    private GardenScreen owner;

    StoreSlotAction(GardenScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        GameController.getInstance().slotRequest(GameController.PLACE_POT, owner.cursor[0], -1);
    }
}
