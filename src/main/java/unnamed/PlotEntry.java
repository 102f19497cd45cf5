package unnamed;

/**
 * An avatar (item code 7).
 */
final class PlotEntry extends Hand {
    public boolean enabled;
    public int baseValue;
}
