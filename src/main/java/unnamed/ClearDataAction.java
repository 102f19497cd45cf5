package unnamed;

import main.GameCanvas;

final class ClearDataAction implements Action {
    ClearDataAction(LoginScreen owner) {
    }

    /**
     * Xóa danh sách vật phẩm đã lưu; lần đăng nhập sau tải lại từ server.
     */
    public final void execute() {
        GameDataStore.clearCache();
        GameCanvas.showMessage("Đã xóa dữ liệu");
    }
}
