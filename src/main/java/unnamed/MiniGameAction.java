/*
 * Opens a popup of the garden screen's level-up, caro and spin entries, then a back entry, with
 * the first entry selected.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class MiniGameAction implements Action {
    private GardenScreen owner;

    MiniGameAction(GardenScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        Vector vector = new Vector();
        vector.addElement(GardenScreen.getLevelUpItem(owner));
        vector.addElement(GardenScreen.getCaroItem(owner));
        vector.addElement(GardenScreen.getSpinItem(owner));
        vector.addElement(GardenScreen.getBackItem(owner));
        GameCanvas.popupMenu.show(vector, 0);
    }
}
