/*
 * Base list row with an id and a name. The default paint draws the name vertically centred in the
 * row.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base of every list row.
 */
public class ListItem {
    public int id;
    public String name = "";

    public void paint(Graphics g, int x, int y, int w, int h) {
        TextRenderer.drawText(g, name, x + 6, y + h / 2, 0xffffff, 0x553311, Graphics.LEFT | Graphics.VCENTER);
    }
}
