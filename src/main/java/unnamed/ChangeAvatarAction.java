/*
 * Sends CHANGE_AVATAR to the controller with the id of the list item given at construction.
 */
package unnamed;

final class ChangeAvatarAction implements Action {
    private ListItem item;

    ChangeAvatarAction(GardenScreen owner, ListItem item) {
        this.item = item;
    }

    public final void execute() {
        GameController.getInstance().send(GameController.CHANGE_AVATAR, item.id);
    }
}
