/*
 * Sends a visit to the friend selected in the dialog and closes the dialog. With nothing selected,
 * nothing happens.
 */
package unnamed;

final class VisitFriendAction implements Action {
    private GardenScreen owner;

    VisitFriendAction(GardenScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        ListItem friend = DialogScreen.getInstance().getSelected();
        if (friend != null) {
            DialogScreen.getInstance().dismiss();
            // The view goes back to tab 0, the plots, before the visit request goes out.
            owner.activeTab = 0;
            GameController.getInstance().send(GameController.VISIT, friend.id);
        }
    }
}
