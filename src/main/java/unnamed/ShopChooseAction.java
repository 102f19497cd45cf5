/*
 * Command action that has the owner garden buy its selected item.
 */
package unnamed;

final class ShopChooseAction implements Action {
    private GardenScreen owner;

    ShopChooseAction(GardenScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.buySelected();
    }
}
