package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A pot (item code 1): in storage, or standing in one of the garden's plots with its crop and the
 * coins dropped on it. A plot without a pot has id -1.
 */
final class GiftEntry extends ItemEntry {
    Vector coins = new Vector();
    Crop crop = new Crop();
    FertilizerEntry potData;
    int width = 26;
    private int x;
    private int y;
    private boolean focused;
    private int frame;

    GiftEntry(int id) {
        super(1, id);
    }

    void setId(int id) {
        super.setId(id);
        potData = (FertilizerEntry) item;
    }

    int getHeight() {
        return 30;
    }

    void setFocused(boolean focused) {
        this.focused = focused;
    }

    void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** Follows the plot's place on screen each frame. */
    void updatePosition(int x, int y) {
        setPosition(x, y);
        frame++;
    }

    void setPot(short potId, FertilizerEntry potData) {
        id = potId;
        this.potData = potData;
        name = potData != null ? potData.name : "";
    }

    void plant(ShopEntry seed, short time) {
        crop.clear();
        crop.plant(seed.id, time);
    }

    /** The crop is picked; the fed soil stays. */
    void harvest() {
        crop.clear();
    }

    void clearCrop() {
        crop.clear();
        crop.soilLevel = 0;
    }

    void clearCoins() {
        coins.removeAllElements();
    }

    /** x is the middle of the plot and y its row line. */
    void draw(Graphics g, int x, int y) {
        if (id == -1) {
            g.setColor(0xb0d8f0);
            g.drawRect(x - 10, y - 14, 20, 12);
            return;
        }
        g.setColor(crop.soilLevel > 0 ? 0x5a3212 : 0x8b5a2b);
        g.fillRect(x - 10, y - 14, 20, 12);
        g.setColor(0x6b3e1a);
        g.fillRect(x - 12, y - 16, 24, 4);
        if (crop.stage > 0) {
            int top = y - 16 - crop.stage * 5;
            g.setColor(0x2e9e2e);
            g.fillRect(x - 1, top, 2, crop.stage * 5);
            g.fillRect(x - 5, top + 3, 4, 2);
            g.fillRect(x + 1, top + 6, 4, 2);
            if (crop.stage == Crop.RIPE) {
                g.setColor(0xff4060);
                g.fillArc(x - 4, top - 6, 8, 8, 0, 360);
            }
            if (crop.needsWater) {
                g.setColor(0x2060ff);
                g.fillArc(x + 6, y - 30, 5, 7, 0, 360);
            }
            if (crop.hasPest) {
                g.setColor(0);
                g.fillArc(x - 8 + (frame >> 2 & 3), top + 4, 4, 3, 0, 360);
            }
        }
        g.setColor(0xffd700);
        for (int i = 0; i < coins.size() && i < 3; i++) {
            g.fillArc(this.x - 12 + i * 5, this.y - 6 - (frame + i * 3 >> 1 & 3), 6, 6, 0, 360);
        }
        if (selected) {
            g.setColor(0xffff00);
            g.drawRect(x - 13, y - 17, 26, 16);
        }
    }

    void drawCursor(Graphics g, int x, int y) {
        if (focused) {
            g.setColor((frame & 4) == 0 ? 0xffffff : 0xffff00);
            g.drawRect(x - width / 2, y - getHeight() / 2 - 10, width, getHeight());
        }
    }
}
