package unnamed;

/**
 * An avatar the player has bought (item code 7).
 */
final class SeedEntry extends ItemEntry {
    SeedEntry(int id) {
        super(7, id);
    }
}
