package unnamed;

final class StorageChooseAction implements Action {
    private GardenScreen owner;

    StorageChooseAction(GardenScreen owner) {
        this.owner = owner;
    }

    /**
     * Khi đang chọn cho một việc (pick): gửi vật phẩm vào ô đã ghi. Không thì: đổi avatar, cho chim
     * ăn, hay tặng bạn.
     */
    public final void execute() {
        ListItem item = MenuScreen.getInstance().getCurrentItem();
        if (item == null) {
            return;
        }
        if (GardenScreen.getPendingFlag(owner)) {
            GardenScreen.setPendingFlag(owner, false);
            GameController.getInstance().slotRequest((short) GardenScreen.getPendingActionId(owner),
                    GardenScreen.getPendingTargetId(owner), item.id);
            owner.show();
        } else if (MenuScreen.getInstance().tab == 6) {
            owner.confirmAvatarChange();
        } else if (MenuScreen.getInstance().tab == 3) {
            GameController.getInstance().send(GameController.FEED_BIRD, item.id);
        } else {
            owner.selectedProduct = (ItemEntry) item;
            GardenScreen.socialMode = 1;
            GameController.getInstance().send(GameController.FRIENDS);
        }
    }

    /**
     * Opens storage on a tab so the chosen item goes into slot by the given request.
     */
    static void pick(GardenScreen owner, short command, int slot, int tab) {
        GardenScreen.setPendingActionId(owner, command);
        GardenScreen.setPendingTargetId(owner, slot);
        GardenScreen.setPendingFlag(owner, true);
        owner.openStorage(tab, 0);
    }
}
