/*
 * Keeps a task id and type and passes them to GameController.acceptQuest when the command is
 * chosen.
 */
package unnamed;

final class AcceptQuestAction implements Action {
    private int taskId;
    private int taskType;

    AcceptQuestAction(GardenScreen owner, int taskId, int taskType) {
        this.taskId = taskId;
        this.taskType = taskType;
    }

    public final void execute() {
        GameController.getInstance().acceptQuest(taskId, taskType);
    }
}
