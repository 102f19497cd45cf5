package unnamed;

final class RegisterModeAction implements Action {
    private LoginScreen screen;

    RegisterModeAction(LoginScreen screen) {
        this.screen = screen;
    }

    /**
     * Chuyển sang chế độ đăng ký trong màn hình đăng nhập. Hiển thị các trường đăng ký.
     */
    public final void execute() {
        screen.isRegister = true;
        screen.isForgot = false;
        screen.repeatField.focused = false;
        screen.passwordField.focused = false;
        screen.accountField.focused = true;
        screen.rightCommand = screen.accountField.command;
        if (screen.accountField.y > screen.passwordField.y) {
            int tmp = screen.passwordField.y;
            screen.passwordField.y = screen.accountField.y;
            screen.accountField.y = tmp;
        }

        screen.resetFieldPositions();
    }
}
