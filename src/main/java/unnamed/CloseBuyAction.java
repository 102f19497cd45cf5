/*
 * Hides the shared popup menu by clearing its visible flag.
 */
package unnamed;

import main.GameCanvas;

final class CloseBuyAction implements Action {
    CloseBuyAction(GardenScreen owner) {
    }

    public final void execute() {
        GameCanvas.popupMenu.visible = false;
    }
}
