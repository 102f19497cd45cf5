/*
 * Calls the login screen's doLogin when the command runs.
 */
package unnamed;

final class LoginAction implements Action {
    private LoginScreen owner;

    LoginAction(LoginScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.doLogin();
    }
}
