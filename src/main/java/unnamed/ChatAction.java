package unnamed;

import main.GameCanvas;

final class ChatAction implements Action {
    private ListItem friend;

    ChatAction(GardenScreen owner) {
    }

    /**
     * Mở ô chat với người bạn đang chọn; khi bấm OK thì gửi tin.
     */
    public final void execute() {
        if (GameCanvas.chatBox.opened) {
            GameController.getInstance().chat(friend.id, GameCanvas.chatBox.textField.getText());
            GameCanvas.chatBox.close();
            return;
        }
        friend = DialogScreen.getInstance().getSelected();
        if (friend != null) {
            GameCanvas.chatBox.setup(new StringBuffer("Chat với ").append(friend.name).toString(), this, 0);
            GameCanvas.chatBox.show();
        }
    }
}
