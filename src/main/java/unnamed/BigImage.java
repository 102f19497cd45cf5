package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A picture of the server's image table, kept in the record store as encoded bytes.
 */
final class BigImage {
    short index;
    int version;
    byte[] data = new byte[0];
    Image image;

    /** Decodes data; empty or unreadable bytes give a blank placeholder. */
    void init() {
        try {
            image = Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            image = Image.createImage(16, 16);
        }
    }
}
