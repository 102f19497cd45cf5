package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An item the player owns, or a slot holding one; category is its item code and item the
 * catalog entry that id names.
 */
class ItemEntry extends ListItem {
    public int category;
    public int count;
    public boolean selected;
    Hand item;

    ItemEntry(int category, int id) {
        this.category = category;
        setId(id);
    }

    void setId(int id) {
        this.id = id;
        item = GameDataStore.getInstance().getItem(category, id);
        name = item != null ? item.name : "";
    }

    public void paint(Graphics g, int x, int y, int w, int h) {
        if (item != null && item.icon != null) {
            g.drawImage(item.icon, x + 4, y + h / 2, Graphics.LEFT | Graphics.VCENTER);
        }
        TextRenderer.drawText(g, name, x + 24, y + h / 2, 0xffffff, 0x553311, Graphics.LEFT | Graphics.VCENTER);
        TextRenderer.drawText(g, "x" + count, x + w - 6, y + h / 2, 0xffff00, 0, Graphics.RIGHT | Graphics.VCENTER);
    }
}
