package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * A bird (item code 2) living in the garden. A hungry bird walks along its row waiting for food;
 * a fed one flies about between the lowest and the highest row.
 */
final class AnimalEntry extends ItemEntry {
    /** The garden's row lines, shared with GardenScreen. */
    static int[] rowYs;
    final SpecialEntry info;
    int baseValue;
    boolean hungry;
    /** The tool (item code 4) that feeds this bird. */
    int foodId;
    Velocity velocity = new Velocity(1 + Math.abs(VectorUtils.randomInt(2)), 1);
    private int x;
    private int y;
    private int frame;

    AnimalEntry(int id) {
        super(2, id);
        info = (SpecialEntry) item;
        x = VectorUtils.randomInt(getWidth(), GameCanvas.screenWidth - getWidth());
        if (rowYs != null) {
            y = rowYs[VectorUtils.randomInt(0, rowYs.length - 1)] - 30;
        }
    }

    /** x is the bird's middle and y its top. */
    void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    int getWidth() {
        return 20;
    }

    int getHeight() {
        return 16;
    }

    void update() {
        frame++;
        x += velocity.dx;
        if (x < getWidth() / 2 && velocity.dx < 0 || x > GameCanvas.screenWidth - getWidth() / 2 && velocity.dx > 0) {
            velocity.dx = -velocity.dx;
        }
        if (hungry || rowYs == null || rowYs.length == 0) {
            return;
        }
        y += velocity.dy;
        int top = rowYs[rowYs.length - 1] - 60;
        int bottom = rowYs[0] - getHeight();
        if (y < top && velocity.dy < 0 || y > bottom && velocity.dy > 0) {
            velocity.dy = -velocity.dy;
        }
    }

    void paint(Graphics g) {
        int left = x - getWidth() / 2;
        int wing = hungry || (frame & 4) == 0 ? 0 : 4;
        g.setColor(0x806040 + id * 0x0b1305 & 0xffffff);
        g.fillArc(left, y + 4, getWidth() - 4, getHeight() - 4, 0, 360);
        g.fillArc(left + getWidth() - 9, y, 9, 9, 0, 360);
        g.setColor(0xffffff);
        g.fillTriangle(left + 4, y + 8, left + 12, y + 8, left + 6, y + 2 + wing);
        g.setColor(0xffa000);
        g.fillTriangle(left + getWidth() - 1, y + 4, left + getWidth() + 4, y + 5, left + getWidth() - 1, y + 7);
        g.setColor(0);
        g.fillRect(left + getWidth() - 4, y + 3, 2, 2);
        if (hungry) {
            TextRenderer.drawText(g, "?", x, y - 2, 0xff0000, 0xffffff, Graphics.HCENTER | Graphics.BOTTOM);
        }
        if (count > 1) {
            TextRenderer.drawText(g, "x" + count, x, y + getHeight(), 0xffffff, 0, Graphics.HCENTER | Graphics.TOP);
        }
    }
}
