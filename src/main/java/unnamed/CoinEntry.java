package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A seed in storage (item code 0).
 */
final class CoinEntry extends ItemEntry {
    final ShopEntry info;
    Image icon;

    CoinEntry(int id) {
        super(0, id);
        info = (ShopEntry) item;
    }
}
