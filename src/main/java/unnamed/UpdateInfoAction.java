/*
 * Shows the waiting screen and asks the controller to refresh the room list for the owning menu's
 * mode; it is one of the lobby popup's entries.
 */
package unnamed;

import main.GameCanvas;

final class UpdateInfoAction implements Action {
    private MainMenuAction owner;

    UpdateInfoAction(MainMenuAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        GameCanvas.showWaiting("Sky Arcade \n www.skyarcade.example ");
        GameController.getInstance().refreshRooms(this.owner.owner.mode);
    }
}
