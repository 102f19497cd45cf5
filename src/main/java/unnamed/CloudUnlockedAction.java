package unnamed;

final class CloudUnlockedAction implements Action {
    private GardenScreen owner;

    CloudUnlockedAction(GardenScreen owner) {
        this.owner = owner;
    }

    /**
     * Tầng mây mới đã mở: thêm một hàng chậu.
     */
    public final void execute() {
        owner.unlockedRows = owner.rowCount + 1;
        owner.show();
        owner.play();
    }
}
