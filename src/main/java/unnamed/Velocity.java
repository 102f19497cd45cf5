package unnamed;

/**
 * Pixels moved per frame.
 */
final class Velocity {
    int dx;
    int dy;

    Velocity(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
    }
}
