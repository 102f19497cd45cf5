/*
 * Command action that hands registration over to its LoginScreen's doRegister.
 */
package unnamed;

final class RegisterAction implements Action {
    private LoginScreen owner;

    RegisterAction(LoginScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.doRegister();
    }
}
