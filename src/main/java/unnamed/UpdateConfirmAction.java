package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

import main.GameCanvas;
import main.SkyGardenMidlet;

final class UpdateConfirmAction implements Action {
    UpdateConfirmAction(GoToUpdateAction owner) {
    }

    /**
     * Mở trang cập nhật; thoát nếu máy cần đóng game trước khi mở.
     */
    public final void execute() {
        try {
            if (SkyGardenMidlet.instance.platformRequest("http://www.gameportal.example")) {
                LoginScreen.exitMidlet();
            }
        } catch (ConnectionNotFoundException e) {
            GameCanvas.showMessage("Không mở được trang cập nhật");
        }
    }
}
