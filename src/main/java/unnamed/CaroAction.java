/*
 * Opens the lobby through LevelUpAction.openLobby with byte 1 and the title Caro.
 */
package unnamed;

final class CaroAction implements Action {
    CaroAction(GardenScreen owner) {
    }

    public final void execute() {
        LevelUpAction.openLobby((byte) 1, "Caro");
    }
}
