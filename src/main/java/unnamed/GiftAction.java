/*
 * Gifts the garden's selected product to the friend chosen in DialogScreen, closing that dialog
 * before sending.
 */
package unnamed;

final class GiftAction implements Action {
    private GardenScreen owner;

    GiftAction(GardenScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        ListItem friend = DialogScreen.getInstance().getSelected();
        // With no friend selected, nothing is sent and the dialog stays open.
        if (friend != null) {
            DialogScreen.getInstance().dismiss();
            GameController.getInstance().gift(friend.id, owner.selectedProduct.category, owner.selectedProduct.id);
        }
    }
}
