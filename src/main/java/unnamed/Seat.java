package unnamed;

import main.GameCanvas;

/**
 * A place at the card table: where its player is drawn and which of the four places it is.
 */
final class Seat {
    int posX;
    int posY;
    /** 0 bottom (the local player), 1 left, 2 top, 3 right. */
    int seat;

    Seat(int x, int y) {
        posX = x;
        posY = y;
    }

    /** Moves the seat to the given place, laid out as in TienLenTable's constructor. */
    void setOrder(int order) {
        seat = order;
        posX = order == 1 ? 10 : order == 3 ? GameCanvas.screenWidth - 60 : GameCanvas.centerX - 20;
        posY = order == 0 ? GameCanvas.screenHeight - GameCanvas.softKeyHeight - 60 : order == 2 ? 10 : GameCanvas.centerY - 50;
    }
}
