/*
 * Exercises friends, chat, visits, gifts, ranking, the password form and quests in the running
 * MIDlet. The other players are accounts added directly to Program.server. The tests set those
 * Account objects up (coins, gold, friends) and read them back (inbox, count) to see what the
 * client sent. befriend and give drive the friend search and the storage gift with key presses and
 * wait for the result. Program's message, until and waitFor provide the timing. Each test logs a
 * new account in, and one also logs in as the friend to see the other side.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import main.GameCanvas;
import main.SkyGardenMidlet;
import standin.Account;

/** Friends, chat, visits, gifts, ranking, profile, password, inbox, journal and quests. */
public class SocialTest {
    @BeforeClass
    public static void startMidlet() throws Exception {
        Program.start();
    }

    /**
     * Fails the test unless the DialogScreen singleton becomes the current dialog within about
     * five seconds.
     */
    private static void waitForDialog() throws Exception {
        Program.until(new Program.Condition() {
            public boolean holds() {
                return GameCanvas.currentDialog == DialogScreen.getInstance();
            }
        });
    }

    /** Searches for the name from the friends' Menu, asks the one found, and returns the answer. */
    private static String befriend(String name) throws Exception {
        // The friends' menu takes the typed name, and left soft searches for it. FIRE on the
        // dialog that appears sends the request to the player found.
        Program.run(new FriendMenuAction(GameCanvas.gardenScreen));
        Program.type(name);
        Program.press(Program.LEFT_SOFT);
        waitForDialog();
        Program.press(Program.FIRE);
        // Each Program.message call waits up to about five seconds. Messages starting with "Đã
        // gửi" are skipped, so only the answer is returned, and null comes back after thirty
        // tries.
        for (int i = 0; i < 30; i++) {
            String answer = Program.message();
            if (answer != null && !answer.startsWith("Đã gửi")) {
                return answer;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** Gives item 1 of the storage tab to the only friend, and waits until the friend holds count of it. */
    private static void give(GardenScreen garden, int tab, final Account friend, final int code, final int count) throws Exception {
        Program.run(new StorageAction(garden));
        // At most eight RIGHT presses are made to reach the tab. FIRE picks the tab's first item
        // and FIRE on the dialog sends it. The wait then reads friend.count(code, 1) on the server
        // until it equals count.
        for (int i = 0; i < 8 && MenuScreen.getInstance().tab != tab; i++) {
            Program.press(Program.RIGHT);
        }
        Program.press(Program.FIRE);
        waitForDialog();
        Program.press(Program.FIRE);
        Program.until(new Program.Condition() {
            public boolean holds() {
                return friend.count(code, 1) == count;
            }
        });
    }

    @Test
    public void friendsChatVisitAndCollectThere() throws Exception {
        // The friend's gold is set so the info box shown during the visit has a known figure.
        Account friend = Program.server.addAccount("hoa", "1");
        friend.coins[0] = 3;
        friend.gold = 7000;
        final GardenScreen garden = Program.freshGarden();
        // The friend accepts, and the answer names the friend.
        assertEquals(friend.name + " đã nhận lời kết bạn", befriend(friend.name));
        Program.closeAll();
        // FIRE on the friends dialog opens the chat box. The typed text arrives as field 2 of the
        // last entry in the friend's server inbox.
        Program.run(new FriendsAction(garden));
        waitForDialog();
        Program.press(Program.FIRE);
        assertTrue(GameCanvas.chatBox.opened);
        Program.type("xin chao");
        Program.press(Program.LEFT_SOFT);
        Program.until(new Program.Condition() {
            public boolean holds() {
                return friend.inbox.size() > 0 && "xin chao".equals(friend.inbox.lastElement()[2]);
            }
        });
        Program.run(new FriendsAction(garden));
        waitForDialog();
        // Right soft on the same dialog visits the friend, which switches garden.ownerId to the
        // friend's id.
        Program.press(Program.RIGHT_SOFT);
        Program.until(new Program.Condition() {
            public boolean holds() {
                return garden.ownerId == friend.id;
            }
        });
        assertEquals(friend.name, garden.visitedPlayer.name);
        // A tap on the info box tells whose garden it is, with the friend's own figures.
        Program.display().pointerPressed(5, 5);
        Program.display().pointerReleased(5, 5);
        // Program.message joins the dialog's lines with spaces, so the name and figures read as
        // one string.
        assertEquals("hoa Cấp: 1 Gold: 7000 Dina: 20", Program.message());
        Program.closeAll();
        int gold = SkyGardenMidlet.player.gold;
        // Borrowing in the friend's garden adds 30 gold to the player. The fixed 300 ms sleep
        // gives the answer time to arrive, because no condition is waited on.
        Program.run(new BorrowAction(garden));
        Thread.sleep(300);
        assertEquals(gold + 30, SkyGardenMidlet.player.gold);
        Program.run(new HomeAction(garden));
        Program.until(new Program.Condition() {
            public boolean holds() {
                return garden.ownerId == SkyGardenMidlet.player.id;
            }
        });
        // The friend's list gets five more entries before another new account asks. This time the
        // answer ends in "không đồng ý".
        for (int i = 0; i < 5; i++) {
            friend.friends.addElement(friend);
        }
        Program.freshGarden();
        assertEquals(friend.name + " không đồng ý", befriend(friend.name));
    }

    @Test
    public void giftMovesTheItemAndTheJournalAndInboxTellTheFriend() throws Exception {
        final Account friend = Program.server.addAccount("mai", "1");
        GardenScreen garden = Program.freshGarden();
        befriend(friend.name);
        Program.closeAll();
        // The purchase puts one entry in stocks. Giving from tab 7 then raises the friend's count
        // for code 8 to 1 and leaves stocks empty.
        GameController.getInstance().buy(8, 1, 1, 1);
        Program.until(new Program.Condition() {
            public boolean holds() {
                return GameDataStore.getInstance().stocks.size() == 1;
            }
        });
        give(garden, 7, friend, 8, 1);
        assertEquals(0, GameDataStore.getInstance().stocks.size());
        // A bird is given from Kho › Chim the same way: it leaves this garden for the friend's.
        give(garden, 3, friend, 2, 2);
        // After the bird is given, no animals remain in this store. Logging in as the friend then
        // shows their first sprite with a count of 2.
        assertEquals(0, GameDataStore.getInstance().animals.size());
        Program.enterGarden(friend.name, "1");
        assertEquals(2, ((AnimalEntry) GameCanvas.gardenScreen.sprites.elementAt(0)).count);
        Program.until(new Program.Condition() {
            public boolean holds() {
                // The wait needs at least three inbox messages. The bird's note is expected at
                // index 0 and the gem's note at index 1.
                return InboxScreen.getInstance().messages.size() >= 3;
            }
        });
        assertTrue(((ListItem) InboxScreen.getInstance().messages.elementAt(0)).name.endsWith("Mình tặng bạn Chim sẻ"));
        assertTrue(((ListItem) InboxScreen.getInstance().messages.elementAt(1)).name.endsWith("Mình tặng bạn Ngọc mây"));
        // The '*' key brings up the inbox screen, and the journal dialog then selects the bird
        // gift first.
        Program.press('*');
        assertSame(InboxScreen.getInstance(), GameCanvas.currentScreen);
        Program.run(new JournalAction(GameCanvas.gardenScreen));
        waitForDialog();
        assertTrue(DialogScreen.getInstance().getSelected().name.endsWith("tặng bạn Chim sẻ"));
    }

    @Test
    public void rankingLeadsToProfilesAndPasswordChangeChecksItsFields() throws Exception {
        GardenScreen garden = Program.freshGarden();
        // The info dialog selects "lan" first. Left soft loads the land ranking and sets
        // categoryIndex to 1, and right soft opens a profile screen.
        Program.run(new InfoAction(garden));
        waitForDialog();
        assertEquals("lan", DialogScreen.getInstance().getSelected().name);
        Program.press(Program.LEFT_SOFT);
        Program.until(new Program.Condition() {
            public boolean holds() {
                return GameDataStore.getInstance().landRanking != null;
            }
        });
        assertEquals(1, garden.categoryIndex);
        Program.press(Program.RIGHT_SOFT);
        Program.until(new Program.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == ProfileScreen.getInstance();
            }
        });
        Program.run(new ProfileAction(garden));
        // Left soft on the profile opens the password form, and left soft on the empty form is
        // refused. The fields are then filled with 1, 2 and 3, and the mismatch between the last
        // two is refused.
        Program.press(Program.LEFT_SOFT);
        assertTrue(TextInputScreen.getInstance().opened);
        Program.press(Program.LEFT_SOFT);
        assertEquals("Vui lòng nhập đầy đủ thông tin", Program.message());
        Program.press(Program.RIGHT_SOFT);
        Program.type("1");
        Program.press(Program.DOWN);
        Program.type("2");
        Program.press(Program.DOWN);
        Program.type("3");
        Program.press(Program.LEFT_SOFT);
        assertEquals("Mật khẩu không chính xác", Program.message());
        Program.press(Program.RIGHT_SOFT);
        // Two UP presses return to the first field. With key code 8 clearing each digit before it
        // is retyped, the fields read 9, 3 and 3, so only the old password is wrong.
        Program.press(Program.UP);
        Program.press(Program.UP);
        Program.press(8);
        Program.type("9");
        Program.press(Program.DOWN);
        Program.press(8);
        Program.type("3");
        Program.press(Program.LEFT_SOFT);
        assertEquals("Mật khẩu cũ không đúng", Program.message());
        Program.closeAll();
        // After the message and the form are closed, left soft reopens an empty form. 1, 3 and 3
        // succeed, and logging in again with "3" proves the new password.
        Program.press(Program.LEFT_SOFT);
        Program.type("1");
        Program.press(Program.DOWN);
        Program.type("3");
        Program.press(Program.DOWN);
        Program.type("3");
        Program.press(Program.LEFT_SOFT);
        assertEquals("Đổi mật khẩu thành công", Program.message());
        String name = SkyGardenMidlet.player.name;
        Program.enterGarden(name, "3");
        assertEquals(name, SkyGardenMidlet.player.name);
    }

    @Test
    public void dailyAndMainQuestsRewardOnceDone() throws Exception {
        final GardenScreen garden = Program.freshGarden();
        Program.run(new ProfileAction(garden));
        // FIRE on the profile leads to the quest screen, where FIRE accepts a quest. Left soft
        // then asks for relief, which is refused while the player has enough gold.
        Program.press(Program.FIRE);
        Program.until(new Program.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == QuestScreen.getInstance();
            }
        });
        Program.press(Program.FIRE);
        assertEquals("Nhận nhiệm vụ thành công", Program.message());
        Program.press(Program.FIRE);
        Thread.sleep(300);
        Program.press(Program.LEFT_SOFT);
        assertEquals("Bạn còn đủ Gold, chưa cần cứu trợ", Program.message());
        Program.closeAll();
        int dina = SkyGardenMidlet.player.dina;
        garden.show();
        // Watering completes the quest for 50 gold with no Dina. After that,
        // QuestAcceptedAction(garden, 0, 0) reports that the day's quests are all done.
        Program.run(new WaterAction(garden));
        assertTrue(Program.message().startsWith("Phần thưởng: 50 Gold"));
        Program.press(Program.FIRE);
        assertEquals(dina, SkyGardenMidlet.player.dina);
        Program.run(new QuestAcceptedAction(garden, 0, 0));
        assertEquals("Bạn đã hoàn thành hết nhiệm vụ trong ngày!", Program.message());
        Program.closeAll();
        // Harvesting plot 2 pays 100 gold and 1 Dina. The quest screen then returns with the Dina
        // raised by one.
        garden.cursor[0] = 2;
        Program.run(new HarvestAction(garden));
        assertTrue(Program.message().startsWith("Phần thưởng: 100 Gold, 1 Dina"));
        Program.press(Program.FIRE);
        Program.until(new Program.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == QuestScreen.getInstance();
            }
        });
        assertEquals(dina + 1, SkyGardenMidlet.player.dina);
    }
}
