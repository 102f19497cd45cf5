package unnamed;

import java.util.Vector;

import main.GameCanvas;

/**
 * Keeps the birds of the garden on screen in step with the server: a bird arrives, leaves, gets
 * hungry or fed, or changes in number.
 */
final class GameDataManager {
    private static final GameDataManager instance = new GameDataManager();

    static GameDataManager getInstance() {
        return instance;
    }

    /** A bird of kind id arrives in ownerId's garden; it is shown if that garden is open. */
    void add(short id, short count, byte hungry, int ownerId, int foodId) {
        GardenScreen garden = GameCanvas.gardenScreen;
        if (garden == null || garden.ownerId != ownerId) {
            return;
        }
        AnimalEntry bird = find(id);
        if (bird == null) {
            bird = new AnimalEntry(id);
            garden.sprites.addElement(bird);
        }
        bird.count = count;
        bird.hungry = hungry != 0;
        bird.foodId = foodId;
    }

    void remove(int id) {
        AnimalEntry bird = find(id);
        if (bird != null) {
            GameCanvas.gardenScreen.sprites.removeElement(bird);
        }
    }

    void setState(int id, boolean hungry) {
        AnimalEntry bird = find(id);
        if (bird != null) {
            bird.hungry = hungry;
        }
    }

    void setAmount(int id, short count) {
        AnimalEntry bird = find(id);
        if (bird != null) {
            bird.count = count;
        }
    }

    private static AnimalEntry find(int id) {
        if (GameCanvas.gardenScreen == null) {
            return null;
        }
        Vector sprites = GameCanvas.gardenScreen.sprites;
        for (int i = 0; i < sprites.size(); i++) {
            AnimalEntry bird = (AnimalEntry) sprites.elementAt(i);
            if (bird.id == id) {
                return bird;
            }
        }
        return null;
    }
}
