/*
 * Works the plots and decoration slots of a garden through the same Action classes that the menus
 * use, then waits until the server's answers change the screen. The helpers pick an item in
 * storage with keys, write the plots out as a string, and reload the garden to prove that the
 * screen matched the server. Each test begins with Program.freshGarden.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import main.GameCanvas;
import main.SkyGardenMidlet;

/** Plot and decor-slot work in the player's own garden, against the stand-in. */
public class GardenWorkTest {
    /**
     * Starts the MIDlet once for the class, and every test then shares it.
     */
    @BeforeClass
    public static void startMidlet() throws Exception {
        Program.start();
    }

    /** Chooses an item in the storage that a pick opened, as the user does with the fire key. */
    private static void chooseInStorage(int id) throws Exception {
        MenuScreen storage = MenuScreen.getInstance();
        assertSame(storage, GameCanvas.currentScreen);
        // Presses DOWN until the wanted id is under the cursor, at most ten times. The assert
        // after the loop fails if the item was not reached.
        for (int i = 0; i < 10 && storage.getCurrentItem() != null && storage.getCurrentItem().id != id; i++) {
            Program.press(Program.DOWN);
        }
        assertEquals(id, storage.getCurrentItem().id);
        Program.press(Program.FIRE);
    }

    /** What the plots show: pot, crop, water, pest, coins and fed soil of each. */
    private static String plots(GardenScreen garden) {
        // Writes one entry per plot: the pot id, then the crop id, water flag, pest flag, coin
        // count and soil level run together. A change in any plot therefore changes the string.
        StringBuffer shown = new StringBuffer();
        for (int i = 0; i < garden.plots.length; i++) {
            GiftEntry plot = garden.plots[i];
            shown.append(plot.id).append(' ').append(plot.crop.id).append(plot.crop.needsWater)
                    .append(plot.crop.hasPest).append(plot.coins.size()).append(plot.crop.soilLevel)
                    .append(", ");
        }
        return shown.toString();
    }

    /** The garden reloaded from the server shows what the screen showed. */
    private static void assertSameAfterReload(final GardenScreen garden) throws Exception {
        String shown = plots(garden);
        final GiftEntry[] before = garden.plots;
        // HomeAction asks for the player's own garden again. A new plots array marks its arrival,
        // and then the two strings must match.
        Program.run(new HomeAction(garden));
        Program.until(new Program.Condition() {
            public boolean holds() {
                return garden.plots != before;
            }
        });
        assertEquals(shown, plots(garden));
    }

    @Test
    public void choosingOpensTheOperateMenuForThePlotOrSlot() throws Exception {
        GardenScreen garden = Program.freshGarden();
        // The right soft key opens the popup. DecorateAction switches to tab 1, and BackAction
        // returns to tab 0.
        Program.press(Program.RIGHT_SOFT);
        assertTrue(GameCanvas.popupMenu.visible);
        Program.run(new CloseAction(garden));
        Program.run(new DecorateAction(garden));
        assertEquals(1, garden.activeTab);
        Program.press(Program.FIRE);
        assertTrue(GameCanvas.popupMenu.visible);
        Program.run(new BackAction(garden));
        assertEquals(0, garden.activeTab);
    }

    @Test
    public void waterTillPlantFertilizeAndHarvest() throws Exception {
        final GardenScreen garden = Program.freshGarden();
        final GiftEntry plot = garden.plots[0];
        // Each step waits for the server's answer before the next one starts, because each step
        // changes the plot that the next one works on.
        Program.run(new WaterAction(garden));
        Program.until(new Program.Condition() {
            public boolean holds() {
                return !plot.crop.needsWater;
            }
        });
        // Plot 0 holds a pot with a crop, so TillAction pulls the crop out instead of opening
        // storage.
        Program.run(new TillAction(garden));
        Program.until(new Program.Condition() {
            public boolean holds() {
                return plot.crop.id == -1;
            }
        });
        // Plants seed 1 chosen in storage, which leaves 4 of that item.
        Program.run(new FlowerAction(garden));
        chooseInStorage(1);
        Program.until(new Program.Condition() {
            public boolean holds() {
                return plot.crop.id == 1;
            }
        });
        assertEquals(4, GameDataStore.getInstance().getCoinCount(1));
        Program.run(new FertilizeAction(garden));
        chooseInStorage(1);
        Program.until(new Program.Condition() {
            public boolean holds() {
                return plot.crop.soilLevel == 1;
            }
        });
        // Setting experience to 95 on both the server account and the client lets the harvest's
        // rewards raise the player to level 2.
        Program.server.accounts.get(SkyGardenMidlet.player.name).experience = 95;
        SkyGardenMidlet.player.experience = 95;
        final int gold = SkyGardenMidlet.player.gold;
        garden.cursor[0] = 2;
        Program.run(new HarvestAction(garden));
        Program.until(new Program.Condition() {
            public boolean holds() {
                // Waiting for more than 180 gives both rewards time to arrive before the exact
                // total is checked.
                return SkyGardenMidlet.player.gold > gold + 180;
            }
        });
        assertEquals(-1, garden.plots[2].crop.id);
        // 180 for the rose, 100 for the first main quest (harvest one crop) that it completes.
        assertEquals(gold + 180 + 100, SkyGardenMidlet.player.gold);
        assertEquals(2, SkyGardenMidlet.player.level);
        // The level-up is reported in the first inbox message.
        assertTrue(((ListItem) InboxScreen.getInstance().messages.elementAt(0)).name.indexOf("lên cấp 2") > 0);
        assertSameAfterReload(garden);
    }

    @Test
    public void pestsCoinsAndUpgrades() throws Exception {
        final GardenScreen garden = Program.freshGarden();
        garden.cursor[0] = 2;
        Program.run(new PestAction(garden));
        Program.until(new Program.Condition() {
            public boolean holds() {
                return !garden.plots[2].crop.hasPest;
            }
        });
        final int gold = SkyGardenMidlet.player.gold;
        // LoanAction pays out 20 gold from the coins on plot 1 and empties them.
        Program.run(new LoanAction(garden));
        Program.until(new Program.Condition() {
            public boolean holds() {
                return SkyGardenMidlet.player.gold == gold + 20;
            }
        });
        assertEquals(0, garden.plots[1].coins.size());
        // Collecting the emptied plot again must add nothing. The sleep gives the answer time to
        // arrive.
        GameController.getInstance().act(GameController.COLLECT, garden.ownerId, 1);
        Thread.sleep(300);
        assertEquals(gold + 20, SkyGardenMidlet.player.gold);
        garden.cursor[0] = 1;
        // The first upgrade is refused with a message and the pot keeps id 1. The second turns it
        // into id 2 for 200 gold.
        Program.run(new UpgradeAction(garden));
        assertEquals("Nâng cấp thất bại, chúc bạn may mắn lần sau!", Program.message());
        Program.closeAll();
        assertEquals(1, garden.plots[1].id);
        Program.run(new UpgradeAction(garden));
        Program.until(new Program.Condition() {
            public boolean holds() {
                return garden.plots[1].id == 2;
            }
        });
        assertEquals(gold + 20 - 200, SkyGardenMidlet.player.gold);
    }

    @Test
    public void moveStorePlaceAndDecorate() throws Exception {
        final GardenScreen garden = Program.freshGarden();
        garden.cursor[0] = 1;
        // In move mode, RIGHT from slot 1 lands on 3 and FIRE drops the pot there. The server's
        // pots array then holds it at index 3.
        Program.run(new MoveSlotAction(garden));
        Program.press(Program.RIGHT);
        assertEquals(3, garden.cursor[0]);
        Program.press(Program.FIRE);
        Program.until(new Program.Condition() {
            public boolean holds() {
                return !garden.plots[3].selected;
            }
        });
        assertEquals(1, Program.server.accounts.get(SkyGardenMidlet.player.name).pots[3]);
        assertSameAfterReload(garden);
        garden.cursor[0] = 3;
        // Storing the pot empties the slot, and the gift count in storage becomes 3.
        Program.run(new StoreSlotAction(garden));
        Program.until(new Program.Condition() {
            public boolean holds() {
                return garden.plots[3].id == -1;
            }
        });
        assertEquals(3, GameDataStore.getInstance().getGiftCount(1));
        // TillAction on an empty slot opens storage so that pot 1 can be placed there.
        Program.run(new TillAction(garden));
        chooseInStorage(1);
        Program.until(new Program.Condition() {
            public boolean holds() {
                return garden.plots[3].id == 1;
            }
        });
        // Tab 1 with cursor[1] works on the decoration slots in animals. Placing item 2 leaves
        // GameDataStore.slots empty.
        garden.activeTab = 1;
        garden.cursor[1] = 4;
        Program.run(new DecorateAction(garden));
        chooseInStorage(2);
        Program.until(new Program.Condition() {
            public boolean holds() {
                return garden.animals[4].id == 2;
            }
        });
        assertEquals(0, GameDataStore.getInstance().slots.size());
        Program.run(new BackAction(garden));
    }

    @Test
    public void refusedWorkShowsWhyAndChangesNothing() throws Exception {
        GardenScreen garden = Program.freshGarden();
        garden.cursor[0] = 1;
        // Seed 3 is not owned, so planting it is refused with a message and plot 1 stays empty.
        GameController.getInstance().slotRequest(GameController.PLANT, 1, 3);
        assertEquals("Bạn không có hạt giống này", Program.message());
        Program.closeAll();
        assertEquals(-1, garden.plots[1].crop.id);
        garden.cursor[0] = 0;
        // The crop on plot 0 is not ripe, so the harvest is refused and the crop stays.
        Program.run(new HarvestAction(garden));
        assertEquals("Cây chưa chín, chưa thu hoạch được", Program.message());
        Program.closeAll();
        assertEquals(2, garden.plots[0].crop.id);
    }

    @Test
    public void moveModeFindsFreeSlotsWithWrapAroundOrStays() throws Exception {
        GardenScreen garden = Program.freshGarden();
        garden.cursor[0] = 0;
        Program.run(new MoveSlotAction(garden));
        // From 0, UP goes to 6 and DOWN comes back. LEFT wraps from 0 to 11, and RIGHT wraps from
        // 11 to 0.
        Program.press(Program.UP);
        assertEquals(6, garden.cursor[0]);
        Program.press(Program.DOWN);
        assertEquals(0, garden.cursor[0]);
        Program.press(Program.LEFT);
        assertEquals(11, garden.cursor[0]);
        Program.press(Program.LEFT);
        assertEquals(10, garden.cursor[0]);
        Program.press(Program.RIGHT);
        assertEquals(11, garden.cursor[0]);
        Program.press(Program.RIGHT);
        assertEquals(0, garden.cursor[0]);
        // Every plot except the cursor's gets pot id 5, so no slot is free. The keys then leave
        // the cursor where it is, and FIRE ends the move with the plot unselected.
        for (int i = 0; i < garden.plots.length; i++) {
            garden.plots[i].id = i == garden.cursor[0] ? 1 : 5;
        }
        int at = garden.cursor[0];
        Program.press(Program.UP);
        Program.press(Program.RIGHT);
        assertEquals(at, garden.cursor[0]);
        Program.press(Program.FIRE);
        assertFalse(garden.plots[at].selected);
    }
}
