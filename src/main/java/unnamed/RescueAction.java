/*
 * Sends a RESCUE request carrying the rescue id fixed at construction; the owner screen is
 * ignored.
 */
package unnamed;

final class RescueAction implements Action {
    private int rescueId;

    RescueAction(GardenScreen owner, int rescueId) {
        this.rescueId = rescueId;
    }

    public final void execute() {
        GameController.getInstance().send(GameController.RESCUE, rescueId);
    }
}
