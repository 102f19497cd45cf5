package unnamed;

final class InviteAction implements Action {
    InviteAction(GardenScreen owner) {
    }

    public final void execute() {
        ListItem friend = DialogScreen.getInstance().getSelected();
        if (friend != null) {
            DialogScreen.getInstance().dismiss();
            GameController.getInstance().send(GameController.INVITE, friend.id);
        }
    }
}
