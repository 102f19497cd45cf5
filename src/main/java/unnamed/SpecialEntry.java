/*
 * Holds a bird item's numeric values and enabled flag, extending Hand.
 */
package unnamed;

/**
 * A bird (item code 2).
 */
final class SpecialEntry extends Hand {
    public int baseValue;
    public int level;
    public int valueA;
    public int valueB;
    public int valueC;
    public int valueH;
    public boolean enabled;
}
