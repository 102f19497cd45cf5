/*
 * Builds every game picture as a single-colour image of a fixed size when an instance is
 * constructed. blank makes opaque mutable images, and seeThrough makes immutable images with a
 * partial alpha. The static instance field is never assigned in this class, so whoever constructs
 * a Resources has to store it there.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's pictures. The art is not shipped: each picture is a blank placeholder of its size,
 * filled with a plain colour.
 */
public final class Resources {
    public static Resources instance;
    Image hillTile = blank(40, 16, 0x3d8f2f);
    Image bushTile = blank(40, 24, 0x2f7a2a);
    Image groundTile = blank(120, 12, 0x8a6a3a);
    Image treeTile = blank(40, 40, 0x1f5f22);
    Image treeTileAlt = blank(40, 40, 0x163a2a);
    Image bushOverlay = blank(40, 6, 0x20304a);
    Image leaf1 = blank(10, 6, 0x5fbf3f);
    Image leaf2 = blank(10, 6, 0x5fbf3f);
    Image leaf3 = blank(10, 6, 0x5fbf3f);
    Image fence = blank(20, 14, 0xc8a060);
    Image flowerTile = blank(16, 16, 0x2a3a5a);
    Image cloud = blank(140, 60, 0xf4f8ff);
    Image checkboxSprites = blank(12, 36, 0xffffff);
    Image moonImage = blank(24, 24, 0xfff6c0);
    Image[] birdImages = {blank(12, 6, 0x303030), blank(10, 5, 0x404040), blank(8, 4, 0x505050)};
    /** Drawn over the garden's effects: see-through, as the real art is. */
    Image[] floorImages = {seeThrough(230, 20, 0xbfe3ff), seeThrough(40, 20, 0x9a9aa8), seeThrough(230, 16, 0xe8f4ff),
            seeThrough(40, 20, 0x7fbf7f)};
    Image lockedBar = blank(10, 8, 0x8a8a8a);
    Image lockedBarEnd = blank(4, 8, 0x6a6a6a);
    Image unlockedBar = blank(10, 8, 0xb07a40);
    Image unlockedBarEnd = blank(4, 8, 0x8a5a30);

    /**
     * Fills the whole mutable image with the colour. setColor ignores the top byte, so the result
     * is always opaque.
     */
    static Image blank(int w, int h, int color) {
        Image image = Image.createImage(w, h);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        return image;
    }

    /**
     * Every pixel gets alpha 0x50, which is 80 of 255 or about 31% opacity, ORed over the colour's
     * RGB. Passing processAlpha as true keeps that alpha. The colour's top byte must be zero, or
     * its bits mix into the alpha.
     */
    static Image seeThrough(int w, int h, int color) {
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0x50000000 | color;
        }
        return Image.createRGBImage(pixels, w, h, true);
    }
}
