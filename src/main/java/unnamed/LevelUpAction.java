package unnamed;

import main.GameCanvas;

final class LevelUpAction implements Action {
    LevelUpAction(GardenScreen owner) {
    }

    public final void execute() {
        openLobby((byte) 0, "Tiến lên");
    }

    /**
     * Opens the room list of a mini game: the ROOMS reply shows it.
     */
    static void openLobby(byte mode, String title) {
        MenuScreen.getInstance().mode = mode;
        MenuScreen.getInstance().title = title;
        GameCanvas.showWaiting("Sky Arcade \n www.skyarcade.example ");
        GameController.getInstance().refreshRooms(mode);
    }
}
