/*
 * Hands FERTILIZE, the garden's cursor[0] and the value 5 to StorageChooseAction.pick.
 */
package unnamed;

final class FertilizeAction implements Action {
    private GardenScreen owner;

    FertilizeAction(GardenScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        StorageChooseAction.pick(owner, GameController.FERTILIZE, owner.cursor[0], 5);
    }
}
