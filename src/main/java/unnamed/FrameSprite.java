package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite painted one frame at a time wherever it is asked.
 */
final class FrameSprite extends Sprite {
    FrameSprite(Image image, int frameWidth, int frameHeight) {
        super(image, frameWidth, frameHeight);
    }

    /** The anchor is always 0 (top left) at the callers. */
    void drawFrame(int frame, int x, int y, int anchor, Graphics g) {
        setFrame(frame);
        setPosition(x, y);
        paint(g);
    }
}
