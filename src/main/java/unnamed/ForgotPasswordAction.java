package unnamed;

final class ForgotPasswordAction implements Action {
    final LoginScreen owner;

    ForgotPasswordAction(LoginScreen owner) {
        this.owner = owner;
    }

    /**
     * Quên mật khẩu. Hiển thị danh sách server để chọn.
     */
    public final void execute() {
        Command okItem = new Command("OK", new ForgotPasswordOkAction(this));
        owner.showGardenMenu(okItem);
    }
}
