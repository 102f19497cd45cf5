/*
 * Decodes the server's bird messages and applies them to GameDataManager, passing every other
 * command to BaseMessageHandler. install() must run before packets are handled: it builds the one
 * shared instance on the first call and hooks it into the PacketDispatcher, so later calls only
 * register it again. Each case reads its fields in the exact order they arrive, and reading one
 * field too few or too many would shift every field after it.
 */
package unnamed;

public final class GameMessageHandler extends BaseMessageHandler {
    private static GameMessageHandler instance = null;

    public static void install() {
        if (GameMessageHandler.instance == null) {
            GameMessageHandler.instance = new GameMessageHandler();
        }
        PacketDispatcher.getInstance().handler = GameMessageHandler.instance;
    }

    @Override
    public final void handleMessage(final Packet packet) {
        try {
            switch (packet.command) {
                case GameController.BIRD_HUNGER: {
                    // Two leading shorts are read and dropped in every bird message so the reader
                    // reaches the fields that follow.
                    packet.reader().readShort();
                    packet.reader().readShort();
                    final int id = packet.reader().readInt();
                    final boolean hungry = packet.reader().readBoolean();
                    GameDataManager.getInstance().setState(id, hungry);
                    break;
                }
                case GameController.BIRD_ADDED: {
                    packet.reader().readShort();
                    packet.reader().readShort();
                    final int ownerId = packet.reader().readInt();
                    final short id = packet.reader().readShort();
                    final short count = packet.reader().readShort();
                    final byte hungry = packet.reader().readByte();
                    final int foodId = packet.reader().readInt();
                    GameDataManager.getInstance().add(id, count, hungry, ownerId, foodId);
                    break;
                }
                case GameController.BIRD_REMOVED: {
                    packet.reader().readShort();
                    packet.reader().readShort();
                    final int id = packet.reader().readInt();
                    GameDataManager.getInstance().remove(id);
                    break;
                }
                case GameController.BIRD_COUNT: {
                    packet.reader().readShort();
                    packet.reader().readShort();
                    final short count = packet.reader().readShort();
                    final int id = packet.reader().readInt();
                    GameDataManager.getInstance().setAmount(id, count);
                    break;
                }
                default: {
                    super.handleMessage(packet);
                    break;
                }
            }
        } catch (Exception t) {
            t.printStackTrace();
        }
    }
}
