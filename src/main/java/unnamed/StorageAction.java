/*
 * Clears the owner's pending pick flag so storage opens for plain use, then calls openStorage(0,
 * 0).
 */
package unnamed;

final class StorageAction implements Action {
    private GardenScreen owner;

    StorageAction(GardenScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        GardenScreen.setPendingFlag(owner, false);
        owner.openStorage(0, 0);
    }
}
