/*
 * Returns the login screen to plain login mode. It clears the register and forgot flags, focuses
 * the account field and restarts the fields' slide-in.
 */
package unnamed;

final class LoginModeAction implements Action {
    private LoginScreen screen;

    LoginModeAction(LoginScreen screen) {
        this.screen = screen;
    }

    /**
     * Chuyển thành đăng nhập. Hiển thị trường đăng nhập
     */
    public final void execute() {
        screen.isRegister = false;
        screen.isForgot = false;
        screen.repeatField.focused = false;
        screen.passwordField.focused = false;
        screen.accountField.focused = true;
        screen.rightCommand = screen.accountField.command;
        // Undoes the swap made for forgot mode, so the account field again has the smaller y and
        // sits above the password field.
        if (screen.accountField.y > screen.passwordField.y) {
            int tmp = screen.passwordField.y;
            screen.passwordField.y = screen.accountField.y;
            screen.accountField.y = tmp;
        }

        screen.resetFieldPositions();
    }
}
