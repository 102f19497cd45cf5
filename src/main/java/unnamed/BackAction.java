package unnamed;

import main.GameCanvas;

final class BackAction implements Action {
    private GardenScreen owner;

    BackAction(GardenScreen owner) {
        this.owner = owner;
    }

    /**
     * Đóng menu và quay lại hàng chậu.
     */
    public final void execute() {
        GameCanvas.popupMenu.visible = false;
        owner.activeTab = 0;
    }
}
