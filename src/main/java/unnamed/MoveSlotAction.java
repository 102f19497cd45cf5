package unnamed;

final class MoveSlotAction implements Action {
    private GardenScreen owner;

    MoveSlotAction(GardenScreen owner) {
        this.owner = owner;
    }

    /**
     * Bắt đầu di chuyển chậu; bấm chọn ở ô mới để gửi movePlot.
     */
    public final void execute() {
        owner.pendingSlot = owner.cursor[0];
        owner.plots[owner.pendingSlot].selected = true;
        GardenScreen.setMoveMode(owner, true);
    }
}
