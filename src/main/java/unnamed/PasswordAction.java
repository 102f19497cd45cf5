/*
 * Center command of the lobby: joins the selected room with an empty password when it is open, or
 * first asks for a password in the input dialog, whose confirmation runs ConfirmPasswordAction.
 * Does nothing when no row is selected.
 */
package unnamed;

import main.GameCanvas;

final class PasswordAction implements Action {
    final MenuScreen owner;

    PasswordAction(MenuScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        RoomInfo room = (RoomInfo) owner.getCurrentItem();
        if (room == null) {
            return;
        }
        if (room.locked) {
            GameCanvas.inputDialog.setup("Mật khẩu", new ConfirmPasswordAction(this, room), 0);
            GameCanvas.inputDialog.show();
            return;
        }
        GameCanvas.showWaiting("Sky Arcade \n www.skyarcade.example ");
        GameController.getInstance().joinRoom(owner.mode, room.id, "");
    }
}
