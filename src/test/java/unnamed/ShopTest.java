/*
 * Opens the shop and the storage through the garden's actions and moves through tabs and items
 * with RIGHT and DOWN presses. Afterwards it checks the messages, the player's gold and avatar,
 * the data store, and the garden's rows and bird. shopAt and select both work on the MenuScreen
 * singleton, so each call acts on whichever list is open. Each test starts from a new account.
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

/** The shop, the storage, the avatar, a new cloud row and feeding birds, against the stand-in. */
public class ShopTest {
    @BeforeClass
    public static void startMidlet() throws Exception {
        Program.start();
    }

    /** Opens the shop on a tab and selects the item with that id. */
    private static MenuScreen shopAt(GardenScreen garden, int tab, int id) throws Exception {
        // The shop opens on tab 0 and each RIGHT moves one tab. The assertion confirms the tab
        // that was reached.
        Program.run(new ShopAction(garden));
        MenuScreen shop = MenuScreen.getInstance();
        for (int i = 0; i < tab; i++) {
            Program.press(Program.RIGHT);
        }
        assertEquals(tab, shop.tab);
        select(shop, id);
        return shop;
    }

    private static void select(MenuScreen list, int id) throws Exception {
        // At most eight DOWN presses are made, so an item that is further down fails the assertion
        // below.
        for (int i = 0; i < 8 && list.getCurrentItem().id != id; i++) {
            Program.press(Program.DOWN);
        }
        assertEquals(id, list.getCurrentItem().id);
    }

    @Test
    public void buyingThreeSeedsWithGoldChargesTheirPrice() throws Exception {
        Program.freshGarden();
        MenuScreen shop = shopAt(GameCanvas.gardenScreen, 0, 1);
        assertTrue(shop.shopMode);
        // FIRE on the seed opens a quantity control at 1, and two RIGHT presses make it 3. FIRE
        // then confirms, and the popup menu's first row completes the purchase.
        Program.press(Program.FIRE);
        Program.press(Program.RIGHT);
        Program.press(Program.RIGHT);
        assertEquals(3, shop.quantity);
        Program.press(Program.FIRE);
        Program.waitForMenu();
        Program.press(Program.FIRE);
        // The seed count changes only when the server answers, so the gold is checked after the
        // wait.
        Program.until(new Program.Condition() {
            public boolean holds() {
                return GameDataStore.getInstance().getCoinCount(1) == 8;
            }
        });
        assertEquals(4700, SkyGardenMidlet.player.gold);
    }

    @Test
    public void buyingIsRefusedBelowTheLevelForAnOwnedAvatarAndWhenShort() throws Exception {
        GardenScreen garden = Program.freshGarden();
        // Item 3 on tab 0 is refused for the player's level. Item 1 on tab 6 is an avatar the
        // account already owns.
        shopAt(garden, 0, 3);
        Program.press(Program.FIRE);
        assertEquals("Bạn chưa đủ cấp độ để mua Hoa lan", Program.message());
        Program.closeAll();
        shopAt(garden, 6, 1);
        Program.press(Program.FIRE);
        assertEquals("Bạn đã mua avatar này rồi!", Program.message());
        Program.closeAll();
        // The client and the server account both get 50 gold, so the two agree when the purchase
        // is refused.
        SkyGardenMidlet.player.gold = 50;
        Program.server.accounts.get(SkyGardenMidlet.player.name).gold = 50;
        GameController.getInstance().buy(1, 1, 1, 0);
        assertEquals("Bạn không đủ Gold", Program.message());
        // The refused purchase leaves the gift count for id 1 at 2.
        assertEquals(2, GameDataStore.getInstance().getGiftCount(1));
    }

    @Test
    public void storageUsesItemsWhereTheCursorIsAndChangesTheAvatar() throws Exception {
        final GardenScreen garden = Program.freshGarden();
        // The cursor is set on plot 1, where the storage's first item is used. The wait then sees
        // that plot's crop id move away from -1.
        garden.cursor[0] = 1;
        Program.run(new StorageAction(garden));
        MenuScreen storage = MenuScreen.getInstance();
        assertFalse(storage.shopMode);
        Program.press(Program.FIRE);
        Program.until(new Program.Condition() {
            public boolean holds() {
                return garden.plots[1].crop.id != -1;
            }
        });
        // The first sprite is the garden's bird, which starts out hungry. Item 1 on storage tab 4
        // feeds it.
        final AnimalEntry bird = (AnimalEntry) garden.sprites.elementAt(0);
        assertTrue(bird.hungry);
        Program.run(new StorageAction(garden));
        for (int i = 0; i < 4; i++) {
            Program.press(Program.RIGHT);
        }
        select(storage, 1);
        Program.press(Program.FIRE);
        Program.until(new Program.Condition() {
            public boolean holds() {
                return !bird.hungry;
            }
        });
        Program.closeAll();
        Program.run(new StorageAction(garden));
        // Six RIGHT presses reach the avatar tab. FIRE picks the first avatar and left soft
        // confirms, after which avatarId becomes 1.
        for (int i = 0; i < 6; i++) {
            Program.press(Program.RIGHT);
        }
        Program.press(Program.FIRE);
        Program.press(Program.LEFT_SOFT);
        Program.until(new Program.Condition() {
            public boolean holds() {
                return SkyGardenMidlet.player.avatarId == 1;
            }
        });
    }

    @Test
    public void cloudRowOpensWithAGemOnceThenIsRefused() throws Exception {
        final GardenScreen garden = Program.freshGarden();
        // The first gem, at 1500 gold, opens a third cloud row and leaves 1500 gold. The second
        // offer at the same price is refused for lack of gold, and the row count stays at 3.
        Program.run(new BuyCloudKeyAction(garden));
        assertTrue(Program.message().startsWith("Giá của viên ngọc là 1500"));
        Program.press(Program.LEFT_SOFT);
        assertEquals("Bạn đã mở thành công tầng mây mới", Program.message());
        Program.press(Program.FIRE);
        Program.until(new Program.Condition() {
            public boolean holds() {
                return garden.rowCount == 3;
            }
        });
        assertEquals(3, garden.unlockedRows);
        assertEquals(1500, SkyGardenMidlet.player.gold);
        Program.run(new BuyCloudKeyAction(garden));
        assertTrue(Program.message().startsWith("Giá của viên ngọc là 1500"));
        Program.press(Program.LEFT_SOFT);
        assertEquals("Bạn không đủ Gold để mở tầng mây", Program.message());
        assertEquals(3, garden.rowCount);
    }
}
