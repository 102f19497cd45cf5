/*
 * Works in two steps. Run while the dialog screen is not current, it sets social mode 2 and asks
 * for the friend list. Run while it is current, it invites the selected friend by id.
 */
package unnamed;

import main.GameCanvas;

final class InviteAction implements Action {
    InviteAction(GardenScreen owner) {
    }

    /** Asks for the friends to invite, then invites the one chosen. */
    public final void execute() {
        if (GameCanvas.currentDialog != DialogScreen.getInstance()) {
            GardenScreen.socialMode = 2;
            GameController.getInstance().send(GameController.FRIENDS);
            return;
        }
        ListItem friend = DialogScreen.getInstance().getSelected();
        if (friend != null) {
            DialogScreen.getInstance().dismiss();
            GameController.getInstance().send(GameController.INVITE, friend.id);
        }
    }
}
