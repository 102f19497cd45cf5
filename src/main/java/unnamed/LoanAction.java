/*
 * Sends one collect action, for the garden's owner, with the plot indices that
 * collectOccupiedIndices picks from the garden's plots.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class LoanAction implements Action {
    private GardenScreen owner;

    LoanAction(GardenScreen owner) {
        this.owner = owner;
    }

    /**
     * Lượm tiền ở mọi chậu trong vườn.
     */
    public final void execute() {
        Vector slots = GardenScreen.collectOccupiedIndices(owner.plots);
        // With no indices, nothing is sent and the player only sees a message.
        if (slots.size() == 0) {
            GameCanvas.showMessage("Không có tiền để lượm");
            return;
        }
        GameController.getInstance().act(GameController.COLLECT, owner.ownerId, slots);
    }
}
