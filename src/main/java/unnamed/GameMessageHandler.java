package unnamed;

/**
 * Handles commands 21, 18, 14 and 7 and passes all others to the base handler.
 */
public final class GameMessageHandler extends BaseMessageHandler {
    private static GameMessageHandler instance = null;

    /**
     * Installs the one shared instance as the dispatcher's handler.
     */
    public static void install() {
        final PacketDispatcher packetDispatcher = PacketDispatcher.getInstance();
        if (GameMessageHandler.instance == null) {
            GameMessageHandler.instance = new GameMessageHandler();
        }
        packetDispatcher.handler = GameMessageHandler.instance;
    }

    @Override
    public final void handleMessage(final Packet packet) {
        try {
            switch (packet.command) {
                case 21: {
                    // Each message opens with two shorts that are read and discarded. Reads must
                    // keep this order to stay aligned.
                    packet.reader().readShort();
                    packet.reader().readShort();
                    final int n = packet.reader().readInt();
                    final boolean flag = packet.reader().readBoolean();
                    GameDataManager.getInstance().setState(n, flag);
                    break;
                }
                case 18: {
                    packet.reader().readShort();
                    packet.reader().readShort();
                    final int n2 = packet.reader().readInt();
                    final short readShort5 = packet.reader().readShort();
                    final short readShort6 = packet.reader().readShort();
                    final byte readByte = packet.reader().readByte();
                    final int int1 = packet.reader().readInt();
                    // The first int is passed fourth and the trailing int last, not in read order.
                    GameDataManager.getInstance().add(readShort5, readShort6, readByte, n2, int1);
                    break;
                }
                case 14: {
                    packet.reader().readShort();
                    packet.reader().readShort();
                    final int n = packet.reader().readInt();
                    GameDataManager.getInstance().remove(n);
                    break;
                }
                case 7: {
                    packet.reader().readShort();
                    packet.reader().readShort();
                    final short readShort11 = packet.reader().readShort();
                    final int n3 = packet.reader().readInt();
                    // The short and int are passed in reverse of read order.
                    GameDataManager.getInstance().setAmount(n3, readShort11);
                    break;
                }
                default: {
                    super.handleMessage(packet);
                    break;
                }
            }
        } catch (Exception t) {
            // All reads come before the update, so a short or malformed packet is printed and
            // changes nothing.
            t.printStackTrace();
        }
    }
}
