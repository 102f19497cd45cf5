package unnamed;

import java.util.TimerTask;

import main.GameCanvas;

/**
 * Runs once a second: every planted crop of the garden on screen counts down and grows.
 */
final class RefreshTask extends TimerTask {
    private final GardenScreen screen;

    RefreshTask(GardenScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        synchronized (GameCanvas.class) {
            GiftEntry[] plots = screen.plots;
            if (plots != null) {
                for (int i = 0; i < plots.length; i++) {
                    // A garden being replaced may hold cleared plots; a throw here would stop the
                    // timer for good.
                    if (plots[i] != null && plots[i].crop != null) {
                        plots[i].crop.tick();
                    }
                }
            }
        }
    }
}
