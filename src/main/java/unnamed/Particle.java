/*
 * A drifting dot. It moves down one pixel every fourth update and shifts randomly by -1 to 1 every
 * eighth, then wraps to the top once it passes the screen's bottom. Subclasses reuse kind and life
 * for their own effects.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * A small moving dot: the night sky's drifting lights, and the base of the transient effects.
 */
public class Particle {
    public static final Vector particles = new Vector();
    public int x;
    public int y;
    public boolean alive = true;
    int kind;
    int life;

    public Particle(int kind, int x, int y) {
        this.kind = kind;
        this.x = x;
        this.y = y;
    }

    public void update() {
        life++;
        if ((life & 7) == 0) {
            x += VectorUtils.randomInt(-1, 1);
        }
        y += (life & 3) == 0 ? 1 : 0;
        if (y > GameCanvas.screenHeight) {
            y = 0;
        }
    }

    public void draw(Graphics g, int x, int y) {
        // Bit 4 of life switches the colour every 16 updates, giving a slow twinkle.
        g.setColor((life & 16) == 0 ? 0xffffcc : 0xccccff);
        g.fillRect(x, y, 2, 2);
    }
}
