/*
 * Command action that calls the owner's openShop with 0.
 */
package unnamed;

final class ShopAction implements Action {
    private GardenScreen owner;

    ShopAction(GardenScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.openShop(0);
    }
}
