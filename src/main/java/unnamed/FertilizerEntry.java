/*
 * Public data fields on top of Hand, ending with an enabled flag; it has no behaviour.
 */
package unnamed;

/**
 * A pot (item code 1).
 */
final class FertilizerEntry extends Hand {
    public int kind;
    public int level;
    public int valueA;
    public int valueB;
    public int valueC;
    public int valueD;
    public int valueE;
    public int valueF;
    public int valueG;
    public boolean enabled;
}
