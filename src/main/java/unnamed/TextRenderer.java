package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Outlined text: the text in its colour over a one pixel outline.
 */
public final class TextRenderer {
    public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static final Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    public static void drawText(Graphics g, String text, int x, int y, int color, int outlineColor, int anchor) {
        draw(g, font, text, x, y, color, outlineColor, anchor);
    }

    public static void drawTitle(Graphics g, String text, int x, int y, int color, int outlineColor, int anchor) {
        draw(g, titleFont, text, x, y, color, outlineColor, anchor);
    }

    private static void draw(Graphics g, Font f, String text, int x, int y, int color, int outlineColor, int anchor) {
        // A horizontal-only or vertical-only anchor gets its missing half; VCENTER is not a text
        // anchor in MIDP, so it is drawn from the top, half a line up.
        if ((anchor & Graphics.VCENTER) != 0) {
            anchor = anchor & ~Graphics.VCENTER | Graphics.TOP;
            y -= f.getHeight() / 2;
        }
        if (anchor != 0 && (anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE)) == 0) {
            anchor |= Graphics.TOP;
        }
        if (anchor != 0 && (anchor & (Graphics.LEFT | Graphics.RIGHT | Graphics.HCENTER)) == 0) {
            anchor |= Graphics.LEFT;
        }
        if (anchor == 0) {
            anchor = Graphics.TOP | Graphics.LEFT;
        }
        g.setFont(f);
        g.setColor(outlineColor);
        g.drawString(text, x - 1, y, anchor);
        g.drawString(text, x + 1, y, anchor);
        g.drawString(text, x, y - 1, anchor);
        g.drawString(text, x, y + 1, anchor);
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }
}
