/*
 * Opens the lobby's popup menu at index 0: a room-list refresh and a table search, both given this
 * action so they can reach the menu's mode, then the shared options and back entries.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class MainMenuAction implements Action {
    final MenuScreen owner;

    MainMenuAction(MenuScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        Vector vector = new Vector();
        vector.addElement(new Command("Cập nhật", new UpdateInfoAction(this)));
        vector.addElement(new Command("Tìm bàn chơi", new FindPlayersAction(this)));
        vector.addElement(MenuItems.options);
        vector.addElement(MenuItems.back);
        GameCanvas.popupMenu.show(vector, 0);
    }
}
