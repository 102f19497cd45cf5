package unnamed;

import main.GameCanvas;
import main.SkyGardenMidlet;

final class GoToUpdateAction implements Action {
    final LoginScreen owner;

    GoToUpdateAction(LoginScreen owner) {
        this.owner = owner;
    }

    /**
     * Yêu cầu cập nhật qua server đầu tiên trong danh sách; nếu chưa có server thì hỏi chuyển đến trang cập nhật.
     */
    public final void execute() {
        if (GameDataStore.getInstance().servers != null && GameDataStore.getInstance().servers.size() != 0) {
            ServerEntry entry = (ServerEntry) GameDataStore.getInstance().servers.elementAt(0);
            SkyGardenMidlet.serverAddress = entry.address;
            SkyGardenMidlet.serverPort = entry.port;
            Connection2.getInstance().connect(SkyGardenMidlet.serverAddress, SkyGardenMidlet.serverPort);
            GameController.getInstance().requestUpdate(SkyGardenMidlet.gatewayHost, SkyGardenMidlet.clientVersion);
        } else {
            GameCanvas.showConfirm("Bạn có muốn chuyển đến trang cập nhật phiên bản mới không ?", new UpdateConfirmAction(this));
        }
    }
}
