/*
 * A lazily created singleton that shows a player's name, level, gold and dina as one message, one
 * value per line.
 */
package unnamed;

import main.GameCanvas;

/**
 * Shows who owns the garden being visited.
 */
final class VisitManager {
    private static VisitManager instance;

    static VisitManager getInstance() {
        if (instance == null) {
            instance = new VisitManager();
        }
        return instance;
    }

    void show(Player player) {
        GameCanvas.showMessage(new StringBuffer(player.name).append("\nCấp: ").append(player.level)
                .append("\nGold: ").append(player.gold).append("\nDina: ").append(player.dina).toString());
    }
}
