package unnamed;

final class QuestAcceptedAction implements Action {
    QuestAcceptedAction(GardenScreen owner, int taskId, int taskType) {
    }

    /**
     * Xem lại nhiệm vụ mỗi ngày vừa nhận.
     */
    public final void execute() {
        GameController.getInstance().send(GameController.DAILY_QUEST);
    }
}
