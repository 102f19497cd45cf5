package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The look a player wears: a placeholder figure in the colours of the avatar item.
 */
final class Avatar {
    final Picture sprite;

    Avatar(int id) {
        Image image = Image.createImage(24, 32);
        Graphics g = image.getGraphics();
        g.setColor(0x4371ff);
        g.fillRect(0, 0, 24, 32);
        g.setColor(0x2050a0 + id * 0x0b1305 & 0xffffff);
        g.fillRect(5, 14, 14, 18);
        g.setColor(0xffd8a8);
        g.fillArc(6, 2, 12, 12, 0, 360);
        g.setColor(0);
        g.fillRect(9, 7, 2, 2);
        g.fillRect(13, 7, 2, 2);
        sprite = new Picture(image);
    }

    /** A sprite that keeps its height in a field, where the card table reads it. */
    static final class Picture extends Sprite {
        final int height;

        Picture(Image image) {
            super(image);
            height = image.getHeight();
        }
    }
}
