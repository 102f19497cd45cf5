package unnamed;

final class TillAction implements Action {
    private GardenScreen owner;

    TillAction(GardenScreen owner) {
        this.owner = owner;
    }

    /**
     * Ô trống: chọn chậu trong kho để đặt. Chậu có cây: nhổ cây đi.
     */
    public final void execute() {
        int slot = owner.cursor[0];
        if (owner.plots[slot].id == -1) {
            StorageChooseAction.pick(owner, GameController.PLACE_POT, slot, 1);
        } else {
            GameController.getInstance().slotRequest(GameController.PLANT, slot, -1);
        }
    }
}
