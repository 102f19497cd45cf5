/*
 * Hides the shared popup menu by clearing its visible flag.
 */
package unnamed;

import main.GameCanvas;

final class CloseAction implements Action {
    CloseAction(GardenScreen owner) {
    }

    public final void execute() {
        GameCanvas.popupMenu.visible = false;
    }
}
