/*
 * Buys count units of the held item's type and id through the controller, passing 1 as the last
 * argument where BuyGoldAction passes 0.
 */
package unnamed;

final class BuyDinaAction implements Action {
    private int count;
    private Hand hand;

    BuyDinaAction(GardenScreen owner, int count, Hand hand) {
        this.count = count;
        this.hand = hand;
    }

    public final void execute() {
        GameController.getInstance().buy(hand.type, hand.id, count, 1);
    }
}
