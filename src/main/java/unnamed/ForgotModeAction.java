/*
 * Puts the login screen into forgot-password mode: the account field gets focus and the right soft
 * key, and every field restarts its slide-in from off-screen.
 */
package unnamed;

final class ForgotModeAction implements Action {
    private LoginScreen screen;

    ForgotModeAction(LoginScreen screen) {
        this.screen = screen;
    }

    /**
     *  Chế độ quên mật khẩu. Hiển thị trường quên mật khẩu
     */
    public final void execute() {
        screen.isForgot = true;
        screen.repeatField.focused = false;
        screen.passwordField.focused = false;
        screen.accountField.focused = true;
        screen.rightCommand = screen.accountField.command;
        // Swapping y moves the account field down into the lower row, where the password field
        // sat.
        if (screen.accountField.y < screen.passwordField.y) {
            int tmp = screen.passwordField.y;
            screen.passwordField.y = screen.accountField.y;
            screen.accountField.y = tmp;
        }

        screen.resetFieldPositions();
    }
}
