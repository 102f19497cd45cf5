package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class WaterAllAction implements Action {
    private GardenScreen owner;

    WaterAllAction(GardenScreen owner) {
        this.owner = owner;
    }

    /**
     * Tưới mọi cây cần nước; trả lời WATERED chạy playWaterEffects trên đúng các chậu này.
     */
    public final void execute() {
        Vector slots = GardenScreen.collectReadyIndices(owner.plots);
        if (slots.size() == 0) {
            GameCanvas.showMessage("Không có cây nào cần tưới");
            return;
        }
        GameController.getInstance().act(GameController.WATER, owner.ownerId, slots);
    }
}
