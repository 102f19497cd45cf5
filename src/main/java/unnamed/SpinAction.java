package unnamed;

final class SpinAction implements Action {
    SpinAction(GardenScreen owner) {
    }

    /**
     * Quay số may mắn; phần thưởng về bằng QUEST_REWARD.
     */
    public final void execute() {
        GameController.getInstance().send(GameController.SPIN);
    }
}
