package unnamed;

final class InfoAction implements Action {
    private GardenScreen owner;

    InfoAction(GardenScreen owner) {
        this.owner = owner;
    }

    /**
     * Bảng xếp hạng, bắt đầu với cấp độ.
     */
    public final void execute() {
        owner.categoryIndex = 0;
        GameController.getInstance().send(GameController.RANKING, 0);
    }
}
