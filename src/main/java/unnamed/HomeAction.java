/*
 * Hands control to the garden screen's returnHome when the command runs.
 */
package unnamed;

final class HomeAction implements Action {
    private GardenScreen owner;

    HomeAction(GardenScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.returnHome();
    }
}
