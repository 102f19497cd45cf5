package unnamed;

final class MoveAction implements Action {
    private GardenScreen owner;

    MoveAction(GardenScreen owner) {
        this.owner = owner;
    }

    /**
     * Bắt đầu di chuyển vật trang trí; bấm chọn ở ô mới để gửi moveAnimal.
     */
    public final void execute() {
        owner.pendingSlot = owner.cursor[1];
        owner.animals[owner.pendingSlot].selected = true;
        GardenScreen.setMoveMode(owner, true);
    }
}
