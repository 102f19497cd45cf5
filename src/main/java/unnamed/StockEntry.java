package unnamed;

/**
 * Any other item in storage (item code 8).
 */
final class StockEntry extends ItemEntry {
    StockEntry(int id) {
        super(8, id);
    }
}
