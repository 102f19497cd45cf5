package unnamed;

/**
 * Any other item (item code 8).
 */
final class BoostEntry extends Hand {
}
