package unnamed;

/**
 * A bird flying across the sky; its kind sets its picture and speed.
 */
public final class Bird {
    public int x;
    public int y;
    public int kind;

    public Bird(int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
    }
}
