/*
 * Runs in two steps: without fields it shows the form, and when built with the form's three fields
 * it checks them and sends the change.
 */
package unnamed;

import main.GameCanvas;

final class ChangePasswordAction implements Action {
    private GardenScreen owner;
    private TextField[] fields;

    ChangePasswordAction(GardenScreen owner, TextField[] fields) {
        this.owner = owner;
        this.fields = fields;
    }

    /** Without fields it opens the form; with them it sends the change. */
    public final void execute() {
        if (fields == null) {
            owner.showChangePassword();
            return;
        }
        String oldPassword = fields[0].getText();
        String newPassword = fields[1].getText();
        // Either the old or the new password being empty stops here with a message, and the form
        // stays open.
        if (oldPassword.length() == 0 || newPassword.length() == 0) {
            GameCanvas.showMessage("Vui lòng nhập đầy đủ thông tin");
            return;
        }
        // fields[2] holds the confirmation, and it must equal the new password exactly.
        if (!newPassword.equals(fields[2].getText())) {
            GameCanvas.showMessage("Mật khẩu không chính xác");
            return;
        }
        // The input screen closes only once every check passes, so a failed check keeps the typed
        // text.
        TextInputScreen.getInstance().close();
        GameController.getInstance().changePassword(oldPassword, newPassword);
    }
}
