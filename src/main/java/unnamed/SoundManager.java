package unnamed;

import javax.microedition.media.Manager;

/**
 * The game's sound: a short tune when a screen with music opens, unless sound is off.
 */
final class SoundManager {
    static boolean enabled = true;

    static void playMusic() {
        if (!enabled) {
            return;
        }
        try {
            Manager.playTone(72, 150, 50);
        } catch (Exception e) {
            // No tone generator on this handset: the game stays silent.
        }
    }
}
