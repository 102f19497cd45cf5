/*
 * Closes the dialog and requests the profile of the selected friend. With nothing selected, it
 * does nothing and the dialog stays open.
 */
package unnamed;

final class ViewRankingAction implements Action {
    ViewRankingAction(GardenScreen owner) {
    }

    public final void execute() {
        ListItem friend = DialogScreen.getInstance().getSelected();
        if (friend != null) {
            DialogScreen.getInstance().dismiss();
            GameController.getInstance().requestProfile(friend.id);
        }
    }
}
