package unnamed;

import main.GameCanvas;

final class ClearDataAction implements Action {
    ClearDataAction(LoginScreen owner) {
    }

    /**
     * Xóa danh sách vật phẩm, danh sách server và thông tin đăng nhập đã lưu.
     */
    public final void execute() {
        GameDataStore.clearCache();
        VectorUtils.delete("sg_serverList125");
        VectorUtils.delete("sg_oncheck");
        VectorUtils.delete("sg_onac");
        VectorUtils.delete("sg_onpass");
        GameCanvas.showMessage("Đã xóa dữ liệu");
    }
}
