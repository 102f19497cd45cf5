/*
 * Builds the soft-key menu for either the login screen or the garden. The constructor used decides
 * which field is set, and execute tests login first.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class MenuAction implements Action {
    private LoginScreen login;
    private GardenScreen garden;

    MenuAction(LoginScreen login) {
        this.login = login;
    }

    MenuAction(GardenScreen garden) {
        this.garden = garden;
    }

    /**
     * Menu đăng nhập, hoặc menu vườn: thao tác hay trang trí, thoát, đóng.
     */
    public final void execute() {
        if (login != null) {
            login.buildMenu();
            return;
        }
        Vector vector = new Vector();
        // Tab 0 offers operate and decorate. Any other tab offers back instead. Exit and close
        // always follow, so the popup opens with its first entry selected.
        if (garden.activeTab == 0) {
            vector.addElement(GardenScreen.getOperateItem(garden));
            vector.addElement(new Command("Trang trí", new DecorateAction(garden)));
        } else {
            vector.addElement(GardenScreen.getBackItem(garden));
        }
        vector.addElement(new Command("Thoát", new ExitAction(GameCanvas.loginScreen)));
        vector.addElement(GardenScreen.getCloseItem(garden));
        GameCanvas.popupMenu.show(vector, 0);
    }
}
