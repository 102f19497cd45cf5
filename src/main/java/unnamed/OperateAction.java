/*
 * Lists the actions for the plot under the garden cursor and shows them in a popup near the bottom
 * of the screen. Each entry comes from the garden screen's matching getter.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class OperateAction implements Action {
    private GardenScreen owner;

    OperateAction(GardenScreen owner) {
        this.owner = owner;
    }

    /**
     * Các việc làm được với ô đất dưới con trỏ: trống thì đặt chậu, chậu trống thì trồng hoa, có
     * cây thì chăm sóc.
     */
    public final void execute() {
        // With tab 0 set, a later MenuAction shows the operate and decorate entries.
        owner.activeTab = 0;
        GiftEntry plot = owner.plots[owner.cursor[0]];
        Vector vector = new Vector();
        if (plot.id == -1) {
            vector.addElement(GardenScreen.getTillItem(owner));
        } else if (plot.crop.id == -1) {
            vector.addElement(GardenScreen.getFlowerItem(owner));
            vector.addElement(GardenScreen.getMoveSlotItem(owner));
            vector.addElement(GardenScreen.getUpgradeItem(owner));
            vector.addElement(GardenScreen.getStoreSlotItem(owner));
        } else {
            // Care entries appear only for the crop's current states. A ripe plant that needs
            // water and has no pest gets harvest, water, fertilize and till.
            if (plot.crop.stage == Crop.RIPE) {
                vector.addElement(GardenScreen.getHarvestItem(owner));
            }
            if (plot.crop.needsWater) {
                vector.addElement(GardenScreen.getWaterItem(owner));
            }
            if (plot.crop.hasPest) {
                vector.addElement(GardenScreen.getPestItem(owner));
            }
            vector.addElement(GardenScreen.getFertilizeItem(owner));
            vector.addElement(GardenScreen.getTillItem(owner));
        }
        // Collecting is offered whenever coins lie on the plot, whatever state the plot is in.
        if (plot.coins.size() > 0) {
            vector.addElement(GardenScreen.getLoanItem(owner));
        }
        vector.addElement(GardenScreen.getCloseItem(owner));
        // Anchor 32 is Graphics.BOTTOM, which has no centre bit. The popup's left edge therefore
        // sits at centerX, and its bottom sits 65 pixels above the soft keys.
        GameCanvas.popupMenu.show(vector, GameCanvas.centerX, GameCanvas.screenHeight - GameCanvas.softKeyHeight - 65, 32);
    }
}
