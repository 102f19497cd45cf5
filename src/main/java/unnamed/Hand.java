package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A catalog entry (or a list header, where name and version describe the list): what the shop
 * sells, with its prices in Gold (values[0]) and Dina (values[1]).
 */
class Hand extends ListItem {
    public byte type;
    public int version;
    public String description = "";
    public int[] values = new int[2];
    Image icon;

    /** Builds the icon: a plain square in the colour of the list, marked with the name's initial. */
    void init() {
        icon = Image.createImage(16, 16);
        Graphics g = icon.getGraphics();
        g.setColor(0x3c8c28 + type * 0x1f2f47 + id * 0x0b1305 & 0xffffff);
        g.fillRect(0, 0, 16, 16);
        g.setColor(0xffffff);
        if (name.length() > 0) {
            g.drawChar(name.charAt(0), 8, 1, Graphics.HCENTER | Graphics.TOP);
        }
    }

    void setDescription(String description) {
        this.description = description;
    }

    public void paint(Graphics g, int x, int y, int w, int h) {
        if (icon != null) {
            g.drawImage(icon, x + 4, y + h / 2, Graphics.LEFT | Graphics.VCENTER);
        }
        TextRenderer.drawText(g, name, x + 24, y + 2, 0xffffff, 0x553311, Graphics.LEFT | Graphics.TOP);
        StringBuffer price = new StringBuffer();
        if (values[0] > 0) {
            price.append(values[0]).append(" Gold ");
        }
        if (values[1] > 0) {
            price.append(values[1]).append(" Dina");
        }
        TextRenderer.drawText(g, price.toString(), x + 24, y + h - 2, 0xffff00, 0, Graphics.LEFT | Graphics.BOTTOM);
    }
}
