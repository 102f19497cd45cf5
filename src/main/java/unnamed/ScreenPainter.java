/*
 * Static drawing helpers. One draws a bar over the bottom softKeyHeight rows with up to three
 * command labels, left-, centre- and right-aligned. Another draws a rounded backdrop, and a third
 * draws a centred title.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Shared painting: the soft key bar, the card table's backdrop and its countdown.
 */
final class ScreenPainter {
    static void drawSoftKeys(Graphics g, Command left, Command center, Command right) {
        int h = GameCanvas.softKeyHeight;
        // The bar fills exactly the last softKeyHeight rows of the screen.
        int y = GameCanvas.screenHeight - h;
        g.setColor(0x6b3a12);
        g.fillRect(0, y, GameCanvas.screenWidth, h);
        g.setColor(0xe8b870);
        g.drawLine(0, y, GameCanvas.screenWidth, y);
        int textY = y + h / 2;
        // A null command draws no label, so that part of the bar stays empty.
        if (left != null) {
            TextRenderer.drawText(g, left.label, 4, textY, 0xffffff, 0, Graphics.LEFT | Graphics.VCENTER);
        }
        if (center != null) {
            TextRenderer.drawText(g, center.label, GameCanvas.centerX, textY, 0xffff00, 0, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (right != null) {
            TextRenderer.drawText(g, right.label, GameCanvas.screenWidth - 4, textY, 0xffffff, 0, Graphics.RIGHT | Graphics.VCENTER);
        }
    }

    static void drawBackdrop(Graphics g) {
        // The backdrop starts at (20, 40) and leaves 20 pixels at each side and 40 above the soft
        // key bar; for example, a 240-wide screen gives w = 200.
        int w = GameCanvas.screenWidth - 40;
        int h = GameCanvas.screenHeight - GameCanvas.softKeyHeight - 80;
        g.setColor(0x1d6b2c);
        g.fillRoundRect(20, 40, w, h, 40, 40);
        g.setColor(0x8a5a30);
        g.drawRoundRect(20, 40, w, h, 40, 40);
    }

    /**
     * x is the horizontal centre of the text, and y is its top.
     */
    static void drawText(Graphics g, int x, int y, String text) {
        TextRenderer.drawTitle(g, text, x, y, 0xffff00, 0x9c440d, Graphics.HCENTER | Graphics.TOP);
    }
}
