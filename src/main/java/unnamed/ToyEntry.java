package unnamed;

/**
 * A decoration (item code 3); id -99 is the key that opens a cloud row.
 */
final class ToyEntry extends Hand {
    public int level;
    public boolean enabled;
    public String label = "";
}
