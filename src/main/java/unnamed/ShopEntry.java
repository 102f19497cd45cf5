/*
 * Holds a seed's numeric values and flag. extra starts non-null, and setExtra replaces it as
 * given.
 */
package unnamed;

/**
 * A seed (item code 0).
 */
final class ShopEntry extends Hand {
    public String extra = "";
    public int baseValue;
    public int level;
    public int valueA;
    public int valueB;
    public int valueC;
    public int valueD;
    public int valueE;
    public boolean enabled;

    void setExtra(String extra) {
        this.extra = extra;
    }
}
