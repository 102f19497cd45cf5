/*
 * Command action that flips its LoginScreen's rememberMe flag each time it runs.
 */
package unnamed;

final class RememberAction implements Action {
    private LoginScreen owner;

    RememberAction(LoginScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.rememberMe = !owner.rememberMe;
    }
}
