package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes the card table's requests. Each one opens with the room type (byte) and room id (int).
 */
final class GameNetwork {
    private static GameNetwork instance;

    static GameNetwork getInstance() {
        if (instance == null) {
            instance = new GameNetwork();
        }
        return instance;
    }

    void sendPass(int roomType, int roomId) {
        send(GameController.TABLE_PASS, roomType, roomId, null);
    }

    /** The cards follow as a count (byte) and their values. */
    void sendPlay(int roomType, int roomId, byte[] cards) {
        send(GameController.TABLE_PLAY, roomType, roomId, cards);
    }

    /** Ready for the next deal; sent during a deal, it claims the hand's instant win. */
    void sendReady(int roomType, int roomId) {
        send(GameController.TABLE_READY, roomType, roomId, null);
    }

    private void send(short command, int roomType, int roomId, byte[] cards) {
        Packet packet = new Packet(command);
        try {
            DataOutputStream out = packet.writer();
            out.writeByte(roomType);
            out.writeInt(roomId);
            if (cards != null) {
                out.writeByte(cards.length);
                out.write(cards);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Connection2.getInstance().send(packet);
    }
}
