/*
 * Drives the game from login into the garden through Program. It checks which item lists are
 * fetched, what the garden shows, that reloaded images keep their indices, how keys move the
 * cursor, how crops ripen, and how a wild bird comes and goes. The MIDlet is started once for the
 * class, so the tests share its state and each one enters the garden again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import main.GameCanvas;
import main.SkyGardenMidlet;
import standin.StandInServer;

/** From login to the garden: the sync, the garden view and the live birds. */
public class GardenTest {
    @BeforeClass
    public static void startMidlet() throws Exception {
        Program.start();
    }

    @Test
    public void loginSyncsOutdatedListsOnlyAndShowsTheGarden() throws Exception {
        // Clearing saved data first makes every list outdated, so the count taken next is the
        // baseline for a full sync.
        Program.run(new ClearDataAction(GameCanvas.loginScreen));
        int asked = Program.server.itemListRequests;
        final GardenScreen garden = Program.enterGarden("demo", "123456");
        assertSame(garden, GameCanvas.currentScreen);
        // The login causes eight list requests.
        assertEquals(asked + 8, Program.server.itemListRequests);
        assertEquals(3, GameDataStore.getInstance().getShopItems().size());
        assertNotNull(GameDataStore.getInstance().getImage(2));
        assertEquals(12, garden.plots.length);
        assertEquals(1, garden.plots[0].id);
        assertEquals(2, garden.plots[0].crop.id);
        assertEquals(1, GardenScreen.collectOccupiedIndices(garden.plots).size());
        assertEquals(5, GameDataStore.getInstance().getCoinCount(1));
        // A list that names the cached images in another order keeps each under its own index.
        int[] colours = new int[3];
        Vector headers = new Vector();
        for (short i = 2; i >= 0; i--) {
            GameDataStore.getInstance().getImage(i).getRGB(colours, i, 1, 0, 0, 1, 1);
            BigImage header = new BigImage();
            header.index = i;
            header.version = 1;
            headers.addElement(header);
        }
        final GiftEntry[] shown = garden.plots;
        // Loading the headers also makes the garden fetch itself again, which shows when plots
        // becomes a new array.
        GameDataStore.getInstance().loadImages(headers);
        for (int i = 0; i < 3; i++) {
            int[] colour = new int[1];
            GameDataStore.getInstance().getImage(i).getRGB(colour, 0, 1, 0, 0, 1, 1);
            assertEquals(colours[i], colour[0]);
        }
        // Then the garden is asked for again, as after the login.
        Program.until(new Program.Condition() {
            public boolean holds() {
                return garden.plots != shown;
            }
        });
        Program.enterGarden("demo", "123456");
        // The lists are now current, so logging in again asks for none.
        assertEquals(asked + 8, Program.server.itemListRequests);
    }

    @Test
    public void keysMoveTheCursorAndSoftKeysOpenTheMenus() throws Exception {
        GardenScreen garden = Program.enterGarden("demo", "123456");
        // RIGHT moves one plot. UP from 1 lands on 7, so one row up is six plots on.
        Program.press(Program.RIGHT);
        assertEquals(1, garden.cursor[0]);
        Program.press(Program.UP);
        assertEquals(7, garden.cursor[0]);
        Program.press(Program.DOWN);
        Program.press(Program.LEFT);
        assertEquals(0, garden.cursor[0]);
        Program.press(Program.LEFT_SOFT);
        assertTrue(GameCanvas.popupMenu.visible);
        Program.closeAll();
        // FIRE on a plot opens the same popup, unlocked.
        Program.press(Program.FIRE);
        assertTrue(GameCanvas.popupMenu.visible);
        assertFalse(GameCanvas.popupMenu.locked);
        Program.closeAll();
    }

    @Test
    public void cropsGrowEachSecond() throws Exception {
        GardenScreen garden = Program.enterGarden("demo", "123456");
        Crop crop = garden.plots[0].crop;
        int stage = crop.stage;
        RefreshTask tick = new RefreshTask(garden);
        // Thirty runs of RefreshTask bring the crop on plot 0 to RIPE.
        for (int i = 0; i < 30; i++) {
            tick.run();
        }
        assertTrue(crop.stage > stage);
        assertEquals(Crop.RIPE, crop.stage);
    }

    @Test
    public void wildBirdArrivesGetsHungryIsJoinedAndLeaves() throws Exception {
        final GardenScreen garden = Program.enterGarden("demo", "123456");
        // A one-second bird timer on the server makes the bird's visit short enough to wait for.
        // The finally block restores the long timer so that other tests see no bird.
        StandInServer.birdSeconds = 1;
        try {
            Program.waitFor(new Program.Condition() {
                public boolean holds() {
                    return bird(garden) != null;
                }
            });
            AnimalEntry bird = bird(garden);
            assertNotNull(bird);
            assertFalse(bird.hungry);
            Program.waitFor(new Program.Condition() {
                public boolean holds() {
                    return bird(garden) != null && bird(garden).count == 2;
                }
            });
            // The test checks the entry it fetched earlier, so hunger and the count of 2 must be
            // set on that same AnimalEntry, not on a new one.
            assertTrue(bird.hungry);
            assertEquals(2, bird.count);
            Program.waitFor(new Program.Condition() {
                public boolean holds() {
                    return bird(garden) == null;
                }
            });
            assertEquals(null, bird(garden));
        } finally {
            StandInServer.birdSeconds = 1000;
        }
    }

    /**
     * Returns the sprite with id 2. Every sprite is cast to AnimalEntry, so any other kind of
     * object in sprites would throw.
     */
    private static AnimalEntry bird(GardenScreen garden) {
        for (int i = 0; i < garden.sprites.size(); i++) {
            AnimalEntry bird = (AnimalEntry) garden.sprites.elementAt(i);
            if (bird.id == 2) {
                return bird;
            }
        }
        return null;
    }
}
