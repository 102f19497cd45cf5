/*
 * Shows the waiting screen and asks the controller to find a table in the owning menu's mode; it
 * is one of the lobby popup's entries.
 */
package unnamed;

import main.GameCanvas;

final class FindPlayersAction implements Action {
    private MainMenuAction owner;

    FindPlayersAction(MainMenuAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        GameCanvas.showWaiting("Sky Arcade \n www.skyarcade.example ");
        GameController.getInstance().findTable(this.owner.owner.mode);
    }
}
