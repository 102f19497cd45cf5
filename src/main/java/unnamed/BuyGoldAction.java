/*
 * Buys count units of the held item's type and id through the controller, passing 0 as the last
 * argument where BuyDinaAction passes 1.
 */
package unnamed;

final class BuyGoldAction implements Action {
    private int count;
    private Hand hand;

    BuyGoldAction(GardenScreen owner, int count, Hand hand) {
        this.count = count;
        this.hand = hand;
    }

    public final void execute() {
        GameController.getInstance().buy(hand.type, hand.id, count, 0);
    }
}
