package unnamed;

import main.GameCanvas;

/**
 * Lấy danh sách server; không kết nối được thì dùng danh sách đã lưu.
 */
final class ServerListTask implements Runnable {
    ServerListTask(LoginScreen screen) {
    }

    public final void run() {
        try {
            LoginScreen.fetchServerList();
        } catch (Exception e) {
            if (GameDataStore.getInstance().servers.size() > 0) {
                GameCanvas.showServerList();
            } else {
                GameCanvas.showMessage("Không kết nối được máy chủ");
            }
        }
    }
}
