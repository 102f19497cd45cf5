package unnamed;

/**
 * Leaves the shop or the storage for the garden.
 */
final class CloseShopAction implements Action {
    public final void execute() {
        GardenScreen.getInstance().show();
    }
}
