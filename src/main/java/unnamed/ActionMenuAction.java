/*
 * Builds a help menu for the plot at the owner's cursor[0], listing only the helps that apply, and
 * shows it. With none, it shows a message instead. Close is added last, so the menu never holds
 * close alone.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class ActionMenuAction implements Action {
    private GardenScreen owner;

    ActionMenuAction(GardenScreen owner) {
        this.owner = owner;
    }

    /**
     * Giúp vườn bạn bè: tưới nước, bắt sâu, lượm tiền ở ô dưới con trỏ.
     */
    public final void execute() {
        GiftEntry plot = owner.plots[owner.cursor[0]];
        Vector vector = new Vector();
        // Watering needs a pot (plot id not -1) and a planted crop that needs water.
        if (plot.id != -1 && plot.crop.id != -1 && plot.crop.needsWater) {
            vector.addElement(GardenScreen.getWaterItem(owner));
        }
        if (plot.crop.hasPest) {
            vector.addElement(GardenScreen.getPestItem(owner));
        }
        if (plot.coins.size() > 0) {
            vector.addElement(GardenScreen.getBorrowItem(owner));
        }
        if (vector.size() == 0) {
            GameCanvas.showMessage("Chậu này không cần giúp gì");
            return;
        }
        vector.addElement(GardenScreen.getCloseItem(owner));
        // Centred across the screen, 65 pixels above the soft key bar.
        GameCanvas.popupMenu.show(vector, GameCanvas.centerX, GameCanvas.screenHeight - GameCanvas.softKeyHeight - 65, 32);
    }
}
