/*
 * Sends a PLACE_DECOR request for the slot at cursor[1], passing -1 instead of a storage item id.
 */
package unnamed;

final class StoreAction implements Action {
    private GardenScreen owner;

    StoreAction(GardenScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        GameController.getInstance().slotRequest(GameController.PLACE_DECOR, owner.cursor[1], -1);
    }
}
