package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A playing card: value = rank * 4 + suit (rank 0 is the 3, 12 the 2; suits spade, club, diamond,
 * heart). It is drawn at (originX, originY), which glides toward (x, y).
 */
final class Card {
    private static final String[] RANKS = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2"};
    private static final String SUITS = "\u2660\u2663\u2666\u2665";
    byte value;
    int x;
    int y;
    int originX;
    int originY;

    Card(byte value) {
        this.value = value;
    }

    void update() {
        originX += step(x - originX);
        originY += step(y - originY);
    }

    // Half the distance each frame, at least one pixel.
    private static int step(int distance) {
        return distance / 2 + distance % 2;
    }

    void draw(Graphics g) {
        Image image = GameImages.instance.cardImage;
        g.drawImage(image, originX, originY, 0);
        g.setColor(0x555555);
        g.drawRect(originX, originY, image.getWidth() - 1, image.getHeight() - 1);
        g.setFont(TextRenderer.font);
        g.setColor(value % 4 >= 2 ? 0xd01010 : 0);
        g.drawString(RANKS[value / 4], originX + 2, originY + 1, Graphics.LEFT | Graphics.TOP);
        g.drawChar(SUITS.charAt(value % 4), originX + 2, originY + 1 + TextRenderer.font.getHeight(),
                Graphics.LEFT | Graphics.TOP);
    }
}
