package unnamed;

import main.GameCanvas;

/**
 * Turns the game's sound on or off.
 */
final class SoundAction implements Action {
    public final void execute() {
        SoundManager.enabled = !SoundManager.enabled;
        GameCanvas.showMessage(SoundManager.enabled ? "Đã bật âm thanh" : "Đã tắt âm thanh");
    }
}
