package unnamed;

/**
 * Leaves the room list or the card table for the garden.
 */
final class LeaveAction implements Action {
    public final void execute() {
        MenuScreen.clearResources();
        TienLenTable.release();
        GardenScreen.getInstance().show();
    }
}
