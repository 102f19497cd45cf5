/*
 * Sends the BUY_GEM command through the game controller singleton when executed.
 */
package unnamed;

final class BuyGemAction implements Action {
    BuyGemAction(GardenScreen owner) {
    }

    public final void execute() {
        GameController.getInstance().send(GameController.BUY_GEM);
    }
}
