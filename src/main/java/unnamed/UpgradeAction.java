/*
 * Asks the controller to upgrade the pot under the plot cursor, cursor[0], in the garden that
 * owner.ownerId owns.
 */
package unnamed;

final class UpgradeAction implements Action {
    private GardenScreen owner;

    UpgradeAction(GardenScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        GameController.getInstance().act(GameController.UPGRADE, owner.ownerId, owner.cursor[0]);
    }
}
