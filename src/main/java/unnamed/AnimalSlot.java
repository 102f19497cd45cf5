package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A decoration (item code 3): in storage, or standing in one of the garden's decor slots. A slot
 * without a decoration has id -1.
 */
final class AnimalSlot extends ItemEntry {
    ToyEntry data;
    int width = 24;
    int height = 20;
    private boolean focused;
    private int frame;

    AnimalSlot(int id) {
        super(3, id);
    }

    void setId(int id) {
        super.setId(id);
        data = (ToyEntry) item;
    }

    void setFocused(boolean focused) {
        this.focused = focused;
    }

    void update() {
        frame++;
    }

    /** x is the middle of the slot and y the line it stands on, between the pot rows. */
    void draw(Graphics g, int x, int y) {
        if (id != -1 && data != null && data.icon != null) {
            g.drawImage(data.icon, x, y, Graphics.HCENTER | Graphics.BOTTOM);
        }
        if (selected || focused) {
            g.setColor(selected || (frame & 4) == 0 ? 0xffff00 : 0xffffff);
            g.drawRect(x - width / 2, y - height, width, height);
        }
    }
}
