package unnamed;

final class WaterAction implements Action {
    private GardenScreen owner;

    WaterAction(GardenScreen owner) {
        this.owner = owner;
    }

    /**
     * Tưới cây: tưới luôn mọi cây đang cần nước trong vườn đang xem.
     */
    public final void execute() {
        GardenScreen.getWaterAllItem(owner).action.execute();
    }
}
