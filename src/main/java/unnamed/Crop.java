package unnamed;

/**
 * What grows in a pot. Planted with the seconds left until it is ripe, it counts down once a
 * second (RefreshTask) and passes through stages 1 to 3 to RIPE; stage 0 means nothing is planted.
 */
final class Crop {
    static final int RIPE = 4;
    int id = -1;
    int stage;
    /** The server's state code of the crop. */
    int state;
    int soilLevel;
    boolean needsWater;
    boolean hasPest;
    /** Set when the crop reaches a new stage; the garden shows a sparkle once and clears it. */
    boolean sparkle;
    private int timeLeft;
    private int growTime;

    void plant(int seedId, int time) {
        id = seedId;
        growTime = 0;
        setTimer(time);
    }

    /** Sets the seconds left; a shorter time (a fertilizer) moves the crop on at once. */
    void setTimer(int time) {
        timeLeft = time > 0 ? time : 0;
        if (timeLeft > growTime) {
            growTime = timeLeft;
        }
        updateStage();
    }

    void tick() {
        if (id != -1 && timeLeft > 0) {
            timeLeft--;
            updateStage();
        }
    }

    private void updateStage() {
        if (id == -1) {
            return;
        }
        int next = timeLeft == 0 ? RIPE : 1 + 3 * (growTime - timeLeft) / growTime;
        if (next != stage) {
            sparkle = stage > 0;
            stage = next;
        }
    }

    void clear() {
        id = -1;
        stage = 0;
        state = 0;
        timeLeft = 0;
        growTime = 0;
        needsWater = false;
        hasPest = false;
    }
}
