package unnamed;

import main.SkyGardenMidlet;

final class RewardOkAction implements Action {
    private int dina;
    private int experience;
    private int questId;

    RewardOkAction(GardenScreen owner, int dina, int experience, int questId) {
        this.dina = dina;
        this.experience = experience;
        this.questId = questId;
    }

    /**
     * Nhận Dina và kinh nghiệm của phần thưởng, rồi hỏi nhiệm vụ kế tiếp (questId -1: phần thưởng
     * quay số).
     */
    public final void execute() {
        Player player = SkyGardenMidlet.player;
        player.earn(dina, 1);
        if (player.addExperience(experience)) {
            GardenScreen.addMessage(-9999, "Admin",
                    new StringBuffer("Chúc mừng bạn đã được lên cấp ").append(player.level).toString(), "");
        }
        player.refreshStats();
        if (questId != -1) {
            GameController.getInstance().send(GameController.QUEST, questId);
        }
    }
}
