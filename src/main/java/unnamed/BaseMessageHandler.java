package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import main.GameCanvas;
import main.SkyGardenMidlet;

/**
 * Handles the server's replies (GameController lists them with their payloads) and calls the
 * screens with what they carry.
 */
class BaseMessageHandler {
    public void handleMessage(Packet packet) throws IOException {
        DataInputStream in = packet.reader();
        switch (packet.command) {
        case GameController.ERROR:
        case GameController.REGISTER_OK:
        case GameController.PASSWORD_SENT:
            GameCanvas.showMessage(in.readUTF());
            break;
        case GameController.UPDATE_INFO: {
            String text = in.readUTF();
            String address = in.readUTF();
            GameCanvas.showMessage(address.length() > 0 ? text + "\n" + address : text);
            break;
        }
        case GameController.LOGIN_OK:
            SkyGardenMidlet.player = readPlayer(in);
            GameCanvas.showWaiting("Đang tải dữ liệu...");
            break;
        default:
            break;
        }
    }

    /** id, name, level, experience, gold, Dina and avatar, as LOGIN_OK and PROFILE_DATA carry them. */
    private static Player readPlayer(DataInputStream in) throws IOException {
        Player player = new Player();
        player.id = in.readInt();
        player.name = in.readUTF();
        player.level = in.readShort();
        player.experience = in.readInt();
        player.gold = in.readInt();
        player.dina = in.readInt();
        player.applyAvatar(in.readShort());
        player.refreshStats();
        return player;
    }
}
