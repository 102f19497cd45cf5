/*
 * Confirms a locked room's password: shows the waiting screen, joins the room in the owning menu's
 * mode with the dialog's typed text, then closes the dialog.
 */
package unnamed;

import main.GameCanvas;

final class ConfirmPasswordAction implements Action {
    private PasswordAction owner;
    private final RoomInfo item;

    ConfirmPasswordAction(PasswordAction owner, RoomInfo item) {
        this.owner = owner;
        this.item = item;
    }

    public final void execute() {
        GameCanvas.showWaiting("Sky Arcade \n www.skyarcade.example ");
        GameController.getInstance().joinRoom(this.owner.owner.mode, this.item.id,
                GameCanvas.inputDialog.textField.getText());
        GameCanvas.closeDialog();
    }
}
