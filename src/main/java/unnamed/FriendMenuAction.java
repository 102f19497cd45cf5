package unnamed;

import main.GameCanvas;

final class FriendMenuAction implements Action {
    FriendMenuAction(GardenScreen owner) {
    }

    /**
     * Mở ô nhập tên để tìm bạn; khi bấm OK thì gửi yêu cầu tìm.
     */
    public final void execute() {
        if (GameCanvas.inputDialog.opened) {
            String name = GameCanvas.inputDialog.textField.getText();
            GameCanvas.closeDialog();
            GameController.getInstance().search(name);
            return;
        }
        GameCanvas.inputDialog.setup("Tìm bạn", this, 0);
        GameCanvas.inputDialog.show();
    }
}
