/*
 * Sends the OPEN_CLOUD command through the game controller singleton when executed.
 */
package unnamed;

final class BuyCloudKeyAction implements Action {
    BuyCloudKeyAction(GardenScreen owner) {
    }

    public final void execute() {
        GameController.getInstance().send(GameController.OPEN_CLOUD);
    }
}
