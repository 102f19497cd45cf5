package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import main.GameCanvas;

/**
 * Handles the server's replies and calls the screens with what they carry.
 */
class BaseMessageHandler {
    public void handleMessage(Packet packet) throws IOException {
        DataInputStream in = packet.reader();
        switch (packet.command) {
        case GameController.ERROR:
            GameCanvas.showMessage(in.readUTF());
            break;
        default:
            break;
        }
    }
}
