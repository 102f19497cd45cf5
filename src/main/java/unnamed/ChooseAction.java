/*
 * Delegates to the action of whatever item GardenScreen.getOperateItem returns for the owning
 * garden.
 */
package unnamed;

final class ChooseAction implements Action {
    private GardenScreen owner;

    ChooseAction(GardenScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        GardenScreen.getOperateItem(owner).action.execute();
    }
}
