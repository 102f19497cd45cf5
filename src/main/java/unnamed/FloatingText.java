package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A short text that rises from a point and fades out (blinks away) after a second and a half.
 */
final class FloatingText extends Particle {
    private String text;
    private int color;
    private int outline;

    FloatingText() {
        super(0, 0, 0);
    }

    void start(String text, int x, int y, int color, int outline) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.color = color;
        this.outline = outline;
        Screen.addEffect(this);
    }

    public void update() {
        y--;
        alive = ++life < 30;
    }

    public void draw(Graphics g, int x, int y) {
        if (life < 20 || (life & 1) == 0) {
            TextRenderer.drawText(g, text, x, y, color, outline, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }
}
