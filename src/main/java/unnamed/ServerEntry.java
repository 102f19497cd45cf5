package unnamed;

/**
 * A game server of the server list.
 */
public final class ServerEntry extends ListItem {
    public String address;
    public int port;
}
