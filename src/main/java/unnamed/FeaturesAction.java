/*
 * Builds the garden's features menu from the owner's shop and storage items and from the
 * GardenScreen accessors, then opens it in the shared popup menu.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class FeaturesAction implements Action {
    private GardenScreen owner;

    FeaturesAction(GardenScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        Vector vector = new Vector();
        vector.addElement(owner.shopItem);
        vector.addElement(owner.storageItem);
        vector.addElement(GardenScreen.getFriendsItem(owner));
        vector.addElement(GardenScreen.getProfileItem(owner));
        vector.addElement(GardenScreen.getJournalItem(owner));
        vector.addElement(GardenScreen.getInfoItem(owner));
        vector.addElement(GardenScreen.getMiniGameItem(owner));
        vector.addElement(GardenScreen.getActionCommand(owner));
        vector.addElement(GardenScreen.getBackItem(owner));
        // The menu has nine entries in the order added, from shop first to back last.
        GameCanvas.popupMenu.show(vector, 0);
    }
}
