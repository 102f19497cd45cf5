/*
 * Sets GardenScreen.socialMode to 0, then asks the server for the friend list.
 */
package unnamed;

final class FriendsAction implements Action {
    FriendsAction(GardenScreen owner) {
    }

    public final void execute() {
        GardenScreen.socialMode = 0;
        GameController.getInstance().send(GameController.FRIENDS);
    }
}
