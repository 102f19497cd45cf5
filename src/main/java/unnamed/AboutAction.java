/*
 * Opens a message with the game's name, the client version from SkyGardenMidlet and a one-line
 * description.
 */
package unnamed;

import main.GameCanvas;
import main.SkyGardenMidlet;

final class AboutAction implements Action {
    AboutAction(LoginScreen owner) {
    }

    public final void execute() {
        GameCanvas.showMessage(new StringBuffer("Program\nPhiên bản ").append(SkyGardenMidlet.clientVersion)
                .append("\nTrồng hoa, trang trí vườn, kết bạn và chơi game mini.").toString());
    }
}
