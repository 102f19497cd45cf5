package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The card table's pictures: blank placeholders of their size, filled with a plain colour.
 */
final class GameImages {
    static final GameImages instance = new GameImages();
    final Image cardImage = Resources.blank(30, 40, 0xffffff);
    final Image backgroundTile = Resources.blank(40, 40, 0x7a4a22);
    final Image badgeImage = Resources.blank(18, 14, 0xfff2cc);
    final Image tableImage = Resources.blank(16, 16, 0x9c440d);
    final FrameSprite arrowSprite = new FrameSprite(Resources.blank(10, 8, 0xffff00), 10, 8);
}
