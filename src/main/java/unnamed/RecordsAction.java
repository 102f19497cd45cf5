package unnamed;

final class RecordsAction implements Action {
    private GardenScreen owner;

    RecordsAction(GardenScreen owner) {
        this.owner = owner;
    }

    /**
     * Sang bảng xếp hạng kế tiếp: cấp độ, địa chủ, đại gia.
     */
    public final void execute() {
        owner.categoryIndex = (owner.categoryIndex + 1) % 3;
        GameController.getInstance().send(GameController.RANKING, owner.categoryIndex);
    }
}
