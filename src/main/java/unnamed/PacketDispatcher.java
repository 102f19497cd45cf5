package unnamed;

/**
 * Holds the handler that every incoming message is given to.
 */
final class PacketDispatcher {
    private static final PacketDispatcher instance = new PacketDispatcher();
    BaseMessageHandler handler;

    static PacketDispatcher getInstance() {
        return instance;
    }
}
