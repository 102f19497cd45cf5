/*
 * start places the burst and adds it to Screen's shared effects. Each update ages it until life
 * reaches duration. draw spreads count points evenly around the centre, and their distance grows
 * by speed for every life step, so the ring widens linearly.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * count stars flying out from a point for duration frames; kind 2 shows gold coins, other kinds
 * yellow stars.
 */
final class StarBurst extends Particle {
    int count = 6;
    int duration = 20;
    private int speed;

    StarBurst() {
        super(0, 0, 0);
    }

    void start(int x, int y) {
        // The short form uses kind 0, which draws yellow crosses moving 2 pixels a frame.
        start(x, y, 0, 2);
    }

    void start(int x, int y, int kind, int speed) {
        this.x = x;
        this.y = y;
        this.kind = kind;
        this.speed = speed;
        Screen.addEffect(this);
    }

    public void update() {
        alive = ++life < duration;
    }

    public void draw(Graphics g, int x, int y) {
        g.setColor(kind == 2 ? 0xffd700 : 0xffff60);
        // For example, with speed 2 at life 5 every point is 10 pixels from the centre.
        int distance = life * speed;
        for (int i = 0; i < count; i++) {
            // The points are evenly spaced, so count 6 puts them 60 degrees apart.
            double angle = 2 * Math.PI * i / count;
            int px = x + (int) (Math.cos(angle) * distance);
            int py = y + (int) (Math.sin(angle) * distance);
            if (kind == 2) {
                g.fillArc(px - 3, py - 3, 6, 6, 0, 360);
            } else {
                g.drawLine(px - 2, py, px + 2, py);
                g.drawLine(px, py - 2, px, py + 2);
            }
        }
    }
}
