/*
 * Fetches the server list again by running a ServerListTask for the login screen directly on the
 * calling thread.
 */
package unnamed;

import main.GameCanvas;

final class UpdateTask implements Runnable {
    UpdateTask(UpdateCallback callback) {
    }

    /**
     * Lấy lại danh sách server.
     */
    public final void run() {
        new ServerListTask(GameCanvas.loginScreen).run();
    }
}
