/*
 * Particle that adds itself to Screen's shared effects when started and stays alive until life
 * reaches 16. Its eight-pointed star grows and then shrinks.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A twinkling star that grows and shrinks once.
 */
final class Sparkle extends Particle {
    Sparkle() {
        super(0, 0, 0);
    }

    void start(int x, int y) {
        this.x = x;
        this.y = y;
        Screen.addEffect(this);
    }

    public void update() {
        alive = ++life < 16;
    }

    public void draw(Graphics g, int x, int y) {
        // The half-length rises with life up to 8 at life 8, then falls as 16 − life; for example,
        // life 11 draws arms 5 pixels long.
        int size = life < 8 ? life : 16 - life;
        g.setColor(0xffffa0);
        g.drawLine(x - size, y, x + size, y);
        g.drawLine(x, y - size, x, y + size);
        g.drawLine(x - size / 2, y - size / 2, x + size / 2, y + size / 2);
        g.drawLine(x - size / 2, y + size / 2, x + size / 2, y - size / 2);
    }
}
