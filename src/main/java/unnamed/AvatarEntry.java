package unnamed;

/**
 * A fertilizer in storage (item code 5).
 */
final class AvatarEntry extends ItemEntry {
    AvatarEntry(int id) {
        super(5, id);
    }
}
