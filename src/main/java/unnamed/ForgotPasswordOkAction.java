/*
 * Confirms the server picked in the forgot-password dialog. The chosen entry becomes the active
 * server address and port, the dialog closes, and the password request for the typed account is
 * sent.
 */
package unnamed;

import main.SkyGardenMidlet;

final class ForgotPasswordOkAction implements Action {
    private ForgotPasswordAction forgotAction;

    ForgotPasswordOkAction(ForgotPasswordAction forgotAction) {
        this.forgotAction = forgotAction;
    }

    /**
     * Xác nhận quên mật khẩu.
     */
    public final void execute() {
        ServerEntry entry = (ServerEntry) DialogScreen.getInstance().getSelected();
        SkyGardenMidlet.serverAddress = entry.address;
        SkyGardenMidlet.serverPort = entry.port;
        DialogScreen.getInstance().dismiss();
        Connection2.getInstance().connecting = false;
        LoginScreen.submitLogin(this.forgotAction.owner);
    }
}
