/*
 * Sends a friend request for the row selected in the shared list dialog, closes that dialog and
 * confirms by message; with no selection nothing happens.
 */
package unnamed;

import main.GameCanvas;

final class AddFriendAction implements Action {
    AddFriendAction(GardenScreen owner) {
    }

    public final void execute() {
        ListItem friend = DialogScreen.getInstance().getSelected();
        if (friend != null) {
            DialogScreen.getInstance().dismiss();
            GameController.getInstance().send(GameController.ADD_FRIEND, friend.id);
            GameCanvas.showMessage(new StringBuffer("Đã gửi lời mời kết bạn đến ").append(friend.name).toString());
        }
    }
}
