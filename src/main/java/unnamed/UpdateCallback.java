package unnamed;

import main.GameCanvas;

final class UpdateCallback implements Action {
    UpdateCallback(LoginScreen screen) {
    }

    /**
     * Hiển thị thông báo và chạy tác vụ cập nhật trong luồng riêng.
     */
    public final void execute() {
        GameCanvas.showWaiting("Thế Giới Game Mobile \n www.gameportal.example ");
        new Thread(new UpdateTask(this)).start();
    }
}
