/*
 * Drives the running MIDlet through the mini-games with key presses, then checks its screens, the
 * data store and the player against what Program.server sends. The helpers wait for the lobby, a
 * TienLenTable or the garden to become the current screen. Another helper counts the worms with id
 * 1. printedWhile captures System.err while keys are pressed, so an exception in the game loop
 * makes a comparison with "" fail. Each test first logs a new account into its garden through
 * Program.freshGarden.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import main.GameCanvas;
import main.SkyGardenMidlet;

/** The mini-games: the room lobby, the card table, Caro and the prize wheel, against the stand-in. */
public class MiniGameTest {
    @BeforeClass
    public static void startMidlet() throws Exception {
        Program.start();
    }

    /**
     * Runs the opening action under the GameCanvas lock, then waits until the shared MenuScreen
     * instance is current. Program.until fails the test if that takes more than about five seconds
     * (50 checks, 100 ms apart).
     */
    private static MenuScreen lobby(Action open) throws Exception {
        Program.run(open);
        Program.until(new Program.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == MenuScreen.getInstance();
            }
        });
        return MenuScreen.getInstance();
    }

    /**
     * Returns the table once it is the current screen. The cast follows the assertion inside
     * until, so it never sees another screen type.
     */
    private static TienLenTable table() throws Exception {
        Program.until(new Program.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen instanceof TienLenTable;
            }
        });
        return (TienLenTable) GameCanvas.currentScreen;
    }

    /**
     * Fails the test unless a GardenScreen becomes current within the wait.
     */
    private static void backInGarden() throws Exception {
        Program.until(new Program.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen instanceof GardenScreen;
            }
        });
    }

    /** What the game loop prints while the keys are pressed; a screen that throws shows here. */
    private static String printedWhile(int[] keys) throws Exception {
        // The previous stream is put back in finally, so a failing press cannot leave System.err
        // redirected for later tests.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer before it is read.
        System.setErr(new PrintStream(printed, true));
        try {
            for (int i = 0; i < keys.length; i++) {
                Program.press(keys[i]);
            }
        } finally {
            System.setErr(err);
        }
        return printed.toString();
    }

    /** The deal's result is in: the centre key reads "Tiếp tục". */
    private static boolean over(TienLenTable table) {
        // leftCommand can be null during play, hence the check before reading its label.
        return table.leftCommand != null && "Tiếp tục".equals(table.leftCommand.label);
    }

    private static int worms() {
        int count = 0;
        // Adds only the counts of entries whose id is 1. For example, entries (id 1, count 2), (id
        // 3, count 5) and (id 1, count 1) give 3.
        for (int i = 0; i < GameDataStore.getInstance().worms.size(); i++) {
            ItemEntry worm = (ItemEntry) GameDataStore.getInstance().worms.elementAt(i);
            count += worm.id == 1 ? worm.count : 0;
        }
        return count;
    }

    @Test
    public void lobbyJoinsOpenAndLockedRoomsAndLeaves() throws Exception {
        GardenScreen garden = Program.freshGarden();
        // FIRE takes the mini-game menu's first row, which leads to the room lobby in mode 0.
        Program.run(new MiniGameAction(garden));
        Program.waitForMenu();
        Program.press(Program.FIRE);
        Program.until(new Program.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == MenuScreen.getInstance();
            }
        });
        MenuScreen lobby = MenuScreen.getInstance();
        assertEquals(0, lobby.mode);
        Program.press(Program.DOWN);
        // The second room is locked, so choosing it opens the input dialog for a password.
        assertTrue(((RoomInfo) lobby.getCurrentItem()).locked);
        Program.press(Program.FIRE);
        assertTrue(GameCanvas.inputDialog.opened);
        Program.type("999");
        Program.press(Program.LEFT_SOFT);
        // The wrong password "999" is refused with a message. closeAll clears that message before
        // the retry with "123".
        assertEquals("Sai mật khẩu", Program.message());
        Program.closeAll();
        Program.press(Program.FIRE);
        Program.type("123");
        Program.press(Program.LEFT_SOFT);
        // With "123", room 2 opens, the player sits in seat 0 and the table is labelled "Bàn 2".
        assertEquals(2, MenuItems.roomId);
        assertEquals(SkyGardenMidlet.player.name, table().players[0].name);
        assertEquals("Bàn 2", table().label);
        Program.run(new LeaveAction());
        // After leaving, the lobby is opened again. Its left soft key brings up a menu whose
        // second row joins room 1.
        lobby(new LevelUpAction(garden));
        Program.press(Program.LEFT_SOFT);
        Program.waitForMenu();
        Program.press(Program.DOWN);
        Program.press(Program.FIRE);
        assertEquals(1, MenuItems.roomId);
        table();
        Program.run(new LeaveAction());
        final MenuScreen rooms = lobby(new LevelUpAction(garden));
        // With no room listed, Chọn does nothing.
        Program.run(new Action() {
            public void execute() {
                // The list is emptied inside Program.run, so it changes between frames under the
                // GameCanvas lock.
                rooms.setItems(new Vector());
            }
        });
        // An empty capture means FIRE on the empty list threw nothing in the game loop.
        assertEquals("", printedWhile(new int[] {Program.FIRE}));
        // Right soft leaves the lobby, and the test passes once the garden is current again.
        Program.press(Program.RIGHT_SOFT);
        backInGarden();
    }

    @Test
    public void aDealIsPlayedToItsEndAndTheNextOneDealt() throws Exception {
        GardenScreen garden = Program.freshGarden();
        // FIRE on the lobby's first room leads to a table. The deal is only touched once the hand
        // holds 13 cards.
        lobby(new LevelUpAction(garden));
        Program.press(Program.FIRE);
        final TienLenTable table = table();
        Program.until(new Program.Condition() {
            public boolean holds() {
                return TienLenTable.getHandCards(table).size() == 13;
            }
        });
        // The points of earlier deals, to which this deal's are added.
        table.players[table.turnIndex].counts[0] = 5;
        boolean refused = false;
        // The loop stops after 60 turns, so a deal that never ends fails the assertion below
        // instead of looping for ever. Each pass waits for the player's turn or for the result.
        for (int turns = 0; turns < 60 && !over(table); turns++) {
            Program.until(new Program.Condition() {
                public boolean holds() {
                    return table.turnSeat == SkyGardenMidlet.player.id || over(table);
                }
            });
            // Program.until has asserted its condition, so a wait that ends off the player's turn
            // means the deal is over.
            if (table.turnSeat != SkyGardenMidlet.player.id) {
                break;
            }
            // While another seat's play stands on the table, the player passes with right soft
            // instead of trying to beat it.
            if (table.lastPlay != null) {
                Program.press(Program.RIGHT_SOFT);
                continue;
            }
            // Once per deal, when mustFollow holds and the hand has more than one card, the test
            // tries to play the second card. It expects a message starting with "Phải đánh con nhỏ
            // trước", unless minRank is 0. DOWN and LEFT then put the selection back.
            if (!refused && table.mustFollow && TienLenTable.getHandCards(table).size() > 1) {
                Program.press(Program.RIGHT);
                Program.press(Program.UP);
                Program.press(Program.FIRE);
                assertTrue(Program.message().startsWith("Phải đánh con nhỏ trước") || table.minRank == 0);
                Program.closeAll();
                Program.press(Program.DOWN);
                Program.press(Program.LEFT);
                refused = true;
            }
            int left = TienLenTable.getHandCards(table).size();
            // Selecting index 0 and pressing UP raises the first card, and FIRE plays it. The wait
            // for the hand to shrink by one, for example from 13 to 12, keeps the next pass from
            // starting too early.
            table.selectedIndex = 0;
            Program.press(Program.UP);
            Program.press(Program.FIRE);
            final int expected = left - 1;
            Program.until(new Program.Condition() {
                public boolean holds() {
                    return TienLenTable.getHandCards(table).size() == expected || over(table);
                }
            });
        }
        assertTrue(over(table));
        // The score includes the 5 set before play, so it is at least 5. It equals counts[0] of
        // the seat at turnIndex.
        assertTrue(table.score >= 5);
        assertEquals(table.players[table.turnIndex].counts[0], table.score);
        // Once the result is closed, FIRE on the "Tiếp tục" key starts the next deal. The wait
        // requires started and a fresh 13-card hand.
        Program.closeAll();
        Program.press(Program.FIRE);
        Program.until(new Program.Condition() {
            public boolean holds() {
                return table.started && TienLenTable.getHandCards(table).size() == 13;
            }
        });
        // A won deal, or Left on the last card, leaves no card selected: raise and lower do
        // nothing, Left selects the last card, and the table's Menu moves one row a press.
        table.selectedIndex = -1;
        // With nothing selected, UP and DOWN must print nothing to System.err. Left then selects
        // index 12, the last of 13 cards.
        assertEquals("", printedWhile(new int[] {Program.UP, Program.DOWN}));
        Program.press(Program.LEFT);
        assertEquals(12, table.selectedIndex);
        // Left soft opens the table's menu. Its third row, reached with two DOWN presses, leaves
        // for the garden.
        Program.press(Program.LEFT_SOFT);
        Program.waitForMenu();
        Program.press(Program.DOWN);
        Program.press(Program.DOWN);
        Program.press(Program.FIRE);
        backInGarden();
    }

    @Test
    public void caroRoomsAnswerWithAMessageAndTheWheelPaysAPrize() throws Exception {
        GardenScreen garden = Program.freshGarden();
        // CaroAction opens the lobby in mode 1, with "Phòng cờ 1" as the first room. Choosing a
        // room only shows a message, and right soft closes the lobby.
        MenuScreen caro = lobby(new CaroAction(garden));
        assertEquals(1, caro.mode);
        assertEquals("Phòng cờ 1", caro.getCurrentItem().name);
        Program.press(Program.FIRE);
        assertEquals("Chưa có bàn cờ Caro, mời bạn chơi Tiến lên", Program.message());
        Program.closeAll();
        Program.press(Program.RIGHT_SOFT);
        // Gold, the count of coin 1 and the worms are read before the spin. The assertion below
        // accepts any one of three results: more gold, two more seeds or three more worms.
        int gold = SkyGardenMidlet.player.gold;
        int seeds = GameDataStore.getInstance().getCoinCount(1);
        int worms = worms();
        Program.run(new SpinAction(garden));
        assertTrue(Program.message().startsWith("Phần thưởng:"));
        Program.press(Program.FIRE);
        assertTrue(SkyGardenMidlet.player.gold > gold || GameDataStore.getInstance().getCoinCount(1) == seeds + 2
                || worms() == worms + 3);
        // The garden screen object is the same one the test began with.
        assertSame(garden, GameCanvas.gardenScreen);
    }
}
