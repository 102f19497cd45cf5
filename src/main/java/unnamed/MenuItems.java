package unnamed;

import main.GameCanvas;

/**
 * Base of the card table screen: the players and their seats, the round's state and the soft keys.
 * The title sits on the left soft key, leftCommand in the centre (fire) and rightCommand on the
 * right, as TienLenTable paints them.
 */
abstract class MenuItems extends Screen {
    static Command options = new Command("Âm thanh", new SoundAction());
    static Command back = new Command("Về vườn", new LeaveAction());
    static int roomId;
    static int roomType;
    Player[] players;
    Seat[] seats;
    int score;
    String label = "";
    Command title = new Command("Menu", new TableMenuAction());
    int countdown;
    int frameCount;
    boolean hideCountdown;
    boolean started;
    int tableX = GameCanvas.screenWidth - 26;
    int tableY = 24;
    /** The local player's index in players; resetSeats and setOrder put it at the bottom. */
    int turnIndex;
    /** The user id whose turn it is, -1 between deals. */
    int turnSeat = -1;

    MenuItems(int seatCount) {
        players = new Player[seatCount];
        seats = new Seat[seatCount];
    }

    final Player getPlayer(int userId) {
        int seat = seatOf(userId);
        return seat == -1 ? null : players[seat];
    }

    final int seatOf(int userId) {
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null && players[i].id == userId) {
                return i;
            }
        }
        return -1;
    }

    /** A new deal starts: the hands show and the countdown runs again. */
    final void resetRound() {
        started = true;
        hideCountdown = false;
        frameCount = 0;
    }

    final void resetSeats() {
        for (int i = 0; i < seats.length; i++) {
            seats[i].setOrder(i);
        }
    }

    /** Clears the table after a deal's result and tells the server the player is ready again. */
    final void resetTable() {
        started = false;
        turnSeat = -1;
        leftCommand = null;
        rightCommand = null;
        GameNetwork.getInstance().sendReady(roomType, roomId);
    }

    /** Runs once a frame, after the keys. */
    public abstract void tick();

    public void update() {
        Screen.updateEffects();
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) {
                players[i].update();
            }
        }
        tick();
    }

    public void handleInput() {
        Command command = null;
        if (GameCanvas.keysPressed[12]) {
            command = title;
        } else if (GameCanvas.keysPressed[5]) {
            command = leftCommand;
        } else if (GameCanvas.keysPressed[13]) {
            command = rightCommand;
        }
        if (command != null) {
            GameCanvas.clearKeys();
            command.action.execute();
        }
    }
}
