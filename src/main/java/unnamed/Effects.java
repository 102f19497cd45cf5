/*
 * Keeps one shared titled panel that showTitle sets and reset clears. paint draws nothing while no
 * title is set; otherwise it centres the panel on the screen. drawPanel and drawFrame are the
 * rounded-box painters used here and elsewhere.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The titled panel shown behind a list screen, and the shared panel and frame painting.
 */
public final class Effects {
    private static final Effects instance = new Effects();
    private String title;
    private int width;
    private int height;
    private int style;

    public static Effects getInstance() {
        return instance;
    }

    /** Shows a panel of the given size, centred, with the title on its top edge. */
    public void showTitle(String title, int width, int height, int style) {
        this.title = title;
        this.width = width;
        this.height = height;
        this.style = style;
    }

    public void reset() {
        title = null;
    }

    public void paint(Graphics g) {
        if (title == null) {
            return;
        }
        // The panel is centred. For example, a 200-wide panel on a 240-wide screen starts at x =
        // 20.
        int x = (GameCanvas.screenWidth - width) / 2;
        int y = (GameCanvas.screenHeight - height) / 2;
        drawPanel(g, x, y, width, height, style);
        // The title sits 6 pixels below the panel's top edge, centred on the screen's middle.
        TextRenderer.drawTitle(g, title, GameCanvas.centerX, y + 6, 0xffff00, 0x6b3a12, Graphics.HCENTER | Graphics.TOP);
    }

    static void drawPanel(Graphics g, int x, int y, int w, int h, int style) {
        // A style of 1 picks the lighter fill, and any other value picks the darker one.
        g.setColor(style == 1 ? 0xfff2cc : 0xfbe7b5);
        g.fillRoundRect(x, y, w, h, 12, 12);
        g.setColor(0x9c440d);
        g.drawRoundRect(x, y, w, h, 12, 12);
        // A second outline, one pixel inside the first, makes the border two pixels thick.
        g.drawRoundRect(x + 1, y + 1, w - 2, h - 2, 12, 12);
    }

    static void drawFrame(Graphics g, int x, int y, int w, int h, int style) {
        g.setColor(0xffcc33);
        // Here style is the border thickness: each pass draws one outline one pixel further in,
        // and 0 draws nothing.
        for (int i = 0; i < style; i++) {
            g.drawRoundRect(x + i, y + i, w - 2 * i, h - 2 * i, 8, 8);
        }
    }
}
