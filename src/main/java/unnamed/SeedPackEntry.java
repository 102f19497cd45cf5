package unnamed;

/**
 * A fertilizer (item code 5).
 */
final class SeedPackEntry extends Hand {
    public int kind;
    public int level;
    public boolean enabled;
}
