/*
 * A short-lived tool picture over a plot. start places it and adds it to the screen's effects,
 * update lifts it one pixel every other frame until it dies, and draw paints the picture that kind
 * selects.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A tool picture rising over a plot: 0 the hoe (tilled), 1 the watering can, 2 the fertilizer bag.
 */
final class IconEffect extends Particle {
    IconEffect() {
        super(0, 0, 0);
    }

    void start(int kind, int x, int y) {
        this.kind = kind;
        this.x = x;
        this.y = y;
        Screen.addEffect(this);
    }

    public void update() {
        // The check runs before life grows, on the even values 0 to 28, so the icon rises 15
        // pixels over its life.
        if ((life & 1) == 0) {
            y--;
        }
        // The 30th update turns alive false.
        alive = ++life < 30;
    }

    public void draw(Graphics g, int x, int y) {
        if (kind == 0) {
            g.setColor(0x8b5a2b);
            g.fillRect(x, y, 2, 14);
            g.setColor(0x909090);
            g.fillRect(x - 4, y, 8, 4);
        } else if (kind == 1) {
            g.setColor(0x2060ff);
            g.fillRect(x - 6, y + 4, 10, 8);
            g.fillTriangle(x + 4, y + 6, x + 10, y, x + 4, y + 9);
            g.setColor(0x80c0ff);
            // The drop under the spout moves down 0 to 3 pixels, one step every two frames, then
            // jumps back.
            g.fillRect(x + 10, y + 2 + (life >> 1 & 3), 2, 2);
        } else {
            g.setColor(0x2e9e2e);
            g.fillRect(x - 5, y, 10, 12);
            g.setColor(0xffffff);
            g.drawString("+", x, y - 1, Graphics.HCENTER | Graphics.TOP);
        }
    }
}
