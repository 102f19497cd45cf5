package unnamed;

/**
 * A tool: bird food, pest remover or pot upgrade (item code 4).
 */
final class FlowerEntry extends Hand {
    public int level;
    public boolean enabled;
}
