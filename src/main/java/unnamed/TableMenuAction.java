/*
 * Builds a three-entry popup menu and shows it starting at index 0. The entries are the shared
 * options entry, an invite command bound to the garden singleton, and the shared back command.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class TableMenuAction implements Action {
    public final void execute() {
        Vector vector = new Vector();
        vector.addElement(MenuItems.options);
        vector.addElement(new Command("Mời bạn", new InviteAction(GardenScreen.getInstance())));
        vector.addElement(MenuItems.back);
        GameCanvas.popupMenu.show(vector, 0);
    }
}
