package unnamed;

import main.GameCanvas;

final class StorageChooseAction implements Action {
    private GardenScreen owner;

    StorageChooseAction(GardenScreen owner) {
        this.owner = owner;
    }

    /**
     * Khi đang chọn cho một việc (pick): gửi vật phẩm vào ô đã ghi. Không thì dùng ở chỗ con trỏ:
     * trồng, đặt chậu, trang trí, bón phân; thức ăn cho chim đói, đổi avatar; chim và đồ khác thì tặng bạn.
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
        } else if (MenuScreen.getInstance().tab == 4) {
            feed(item.id);
        } else if (MenuScreen.getInstance().tab == 3 || MenuScreen.getInstance().tab == 7) {
            owner.selectedProduct = (ItemEntry) item;
            GardenScreen.socialMode = 1;
            GameController.getInstance().send(GameController.FRIENDS);
        } else {
            // Seeds, pots and fertilizers go to the plot under the cursor, decor to the slot.
            int tab = MenuScreen.getInstance().tab;
            short[] commands = {GameController.PLANT, GameController.PLACE_POT, GameController.PLACE_DECOR, 0, 0,
                    GameController.FERTILIZE};
            GameController.getInstance().slotRequest(commands[tab], owner.cursor[tab == 2 ? 1 : 0], item.id);
            owner.show();
        }
    }

    /** Gives the food to the first hungry bird that eats it. */
    private void feed(int foodId) {
        for (int i = 0; i < owner.sprites.size(); i++) {
            AnimalEntry bird = (AnimalEntry) owner.sprites.elementAt(i);
            if (bird.hungry && bird.foodId == foodId) {
                GameController.getInstance().send(GameController.FEED_BIRD, bird.id);
                owner.show();
                return;
            }
        }
        GameCanvas.showMessage("Không có chim nào đói món này");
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
