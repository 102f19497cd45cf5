/*
 * List row that adds an "n/4" player count and, for locked rooms, a padlock built from an arc and
 * a filled box at the right edge.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A row of the mini-game room list.
 */
final class RoomInfo extends ListItem {
    boolean locked;
    int playerCount;

    public void paint(Graphics g, int x, int y, int w, int h) {
        super.paint(g, x, y, w, h);
        // The count is right-aligned 24 pixels in from the row's right edge, which leaves room for
        // the padlock.
        TextRenderer.drawText(g, playerCount + "/4", x + w - 24, y + h / 2, 0xffff00, 0, Graphics.RIGHT | Graphics.VCENTER);
        if (locked) {
            g.setColor(0xffd700);
            g.drawArc(x + w - 18, y + h / 2 - 9, 10, 10, 0, 180);
            g.fillRect(x + w - 20, y + h / 2 - 4, 14, 10);
        }
    }
}
