package unnamed;

/**
 * What a command does when it is chosen.
 */
public interface Action {
    void execute();
}
