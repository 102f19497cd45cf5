/*
 * Runs GardenScreen.openProfile when the command fires; the owner passed in is ignored.
 */
package unnamed;

final class ProfileAction implements Action {
    ProfileAction(GardenScreen owner) {
    }

    public final void execute() {
        GardenScreen.openProfile();
    }
}
