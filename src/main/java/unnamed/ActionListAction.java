/*
 * Opens the popup menu with three whole-garden entries from GardenScreen: water all, the
 * getLoanItem entry and close, with the first one selected.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class ActionListAction implements Action {
    private GardenScreen owner;

    ActionListAction(GardenScreen owner) {
        this.owner = owner;
    }

    /**
     * Việc cho cả vườn: tưới hết, lượm hết tiền.
     */
    public final void execute() {
        Vector vector = new Vector();
        vector.addElement(GardenScreen.getWaterAllItem(owner));
        vector.addElement(GardenScreen.getLoanItem(owner));
        vector.addElement(GardenScreen.getCloseItem(owner));
        GameCanvas.popupMenu.show(vector, 0);
    }
}
