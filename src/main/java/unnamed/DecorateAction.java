package unnamed;

import main.GameCanvas;

final class DecorateAction implements Action {
    private GardenScreen owner;

    DecorateAction(GardenScreen owner) {
        this.owner = owner;
    }

    /**
     * Từ hàng chậu: chuyển sang hàng trang trí. Ở ô trang trí trống: chọn vật trang trí trong kho.
     */
    public final void execute() {
        if (owner.activeTab != 0) {
            StorageChooseAction.pick(owner, GameController.PLACE_DECOR, owner.cursor[1], 2);
        } else if (owner.animals.length == 0) {
            GameCanvas.showMessage("Vườn chưa có chỗ trang trí");
        } else {
            owner.activeTab = 1;
        }
    }
}
