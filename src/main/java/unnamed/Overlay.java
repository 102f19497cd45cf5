package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The scroll bar beside MenuScreen's rows. Its thumb glides to the list's offset.
 */
final class Overlay {
    private static Overlay instance;
    private int viewHeight;
    private int contentHeight;
    private int offset;
    private int target;

    static Overlay getInstance() {
        if (instance == null) {
            instance = new Overlay();
        }
        return instance;
    }

    void configure(int viewHeight, int contentHeight, int offset) {
        this.viewHeight = viewHeight;
        this.contentHeight = contentHeight;
        this.offset = target = offset;
    }

    /** The list moved from one offset to another; the thumb follows over the next frames. */
    void scrollTo(int from, int to) {
        offset = from;
        target = to;
    }

    void paint(Graphics g, int x, int y) {
        int range = contentHeight - viewHeight;
        if (range <= 0) {
            return;
        }
        offset += (target - offset) / 2 + (target - offset) % 2;
        int thumb = Math.max(10, viewHeight * viewHeight / contentHeight);
        int top = y + (viewHeight - thumb) * Math.max(0, Math.min(offset, range)) / range;
        g.setColor(0x9c440d);
        g.fillRect(x + 1, y, 3, viewHeight);
        g.setColor(0xffcc33);
        g.fillRect(x, top, 5, thumb);
    }
}
