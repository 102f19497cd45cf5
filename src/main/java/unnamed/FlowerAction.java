/*
 * Hands PLANT, the garden's cursor[0] and the value 0 to StorageChooseAction.pick.
 */
package unnamed;

final class FlowerAction implements Action {
    private GardenScreen owner;

    FlowerAction(GardenScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        StorageChooseAction.pick(owner, GameController.PLANT, owner.cursor[0], 0);
    }
}
