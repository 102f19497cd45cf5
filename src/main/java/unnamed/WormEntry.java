package unnamed;

/**
 * A tool in storage (item code 4).
 */
final class WormEntry extends ItemEntry {
    WormEntry(int id) {
        super(4, id);
    }
}
