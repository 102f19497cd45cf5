/*
 * Exercises the login screen's jobs by pressing keys through Program and reading the message that
 * each job shows. The jobs are the server list, login, register, forgotten password, update, about
 * and clear data. Each test starts on the login screen in plain login mode. The server picked from
 * the list decides the port that later logins use.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import main.GameCanvas;
import main.SkyGardenMidlet;

/** The login screen's jobs against the stand-in server. */
public class LoginJobsTest {
    /**
     * The shared login screen, set again before each test.
     */
    private LoginScreen screen;

    @BeforeClass
    public static void startMidlet() throws Exception {
        Program.start();
    }

    @Before
    public void onLoginScreen() throws Exception {
        // Closing every open screen and then leaving register or forgot mode gives each test the
        // same start, whatever the previous test left behind.
        Program.closeAll();
        screen = GameCanvas.loginScreen;
        screen.show();
        if (screen.isRegister || screen.isForgot) {
            Program.run(new LoginModeAction(screen));
        }
    }

    /** Opens the login screen's Menu and picks the entry at index. */
    private static void menu(int index) throws Exception {
        // FIRE opens the menu, and the wait lets it appear. Then DOWN moves the selection index
        // times and FIRE picks the entry.
        Program.press(Program.FIRE);
        Program.waitForMenu();
        for (int i = 0; i < index; i++) {
            Program.press(Program.DOWN);
        }
        Program.press(Program.FIRE);
    }

    private String submit(String account, String password) throws Exception {
        screen.accountField.setText(account);
        screen.passwordField.setText(password);
        // The left soft key submits in whatever mode the screen is in, and the message it shows is
        // the result.
        Program.press(Program.LEFT_SOFT);
        return Program.message();
    }

    private void logIn(String account, String password) throws Exception {
        Program.enterGarden(account, password);
        assertEquals(account, SkyGardenMidlet.player.name);
    }

    @Test
    public void serverListIsFetchedAgainSavedAndChosen() throws Exception {
        // With the saved list deleted and the port reset, the list must come from the server and
        // be saved again. FIRE on the first entry then sets the port.
        VectorUtils.delete("sg_serverList125");
        SkyGardenMidlet.serverPort = 0;
        GameCanvas.showServerList();
        Program.press(Program.LEFT_SOFT);
        Program.waitFor(new Program.Condition() {
            public boolean holds() {
                return GameCanvas.currentDialog == DialogScreen.getInstance();
            }
        });
        assertEquals("Khu Vườn 1", DialogScreen.getInstance().getSelected().name);
        assertNotNull(VectorUtils.load("sg_serverList125"));
        Program.press(Program.FIRE);
        assertEquals(Program.server.gameService.getLocalPort(), SkyGardenMidlet.serverPort);
    }

    @Test
    public void savedServerListServesWhenTheServiceIsDown() throws Exception {
        String service = System.getProperty("program.serverList");
        // Points the list service at an unreachable address. While GameDataStore still holds
        // servers, the task shows them. Once they are removed, it reports the connection failure.
        System.setProperty("program.serverList", "socket://127.0.0.1:1");
        try {
            new ServerListTask(screen).run();
            assertSame(DialogScreen.getInstance(), GameCanvas.currentDialog);
            Program.closeAll();
            GameDataStore.getInstance().servers.removeAllElements();
            new ServerListTask(screen).run();
            assertEquals("Không kết nối được máy chủ", Program.message());
        } finally {
            // Restores the service, fetches the list again and picks its first server with FIRE,
            // so that later tests have a server.
            System.setProperty("program.serverList", service);
            Program.closeAll();
            new ServerListTask(screen).run();
            Program.press(Program.FIRE);
        }
    }

    @Test
    public void loginRefusesEmptyAndWrongThenLogsInAndRemembers() throws Exception {
        assertEquals("Vui lòng nhập đầy đủ thông tin", submit("demo", ""));
        Program.closeAll();
        assertEquals("Sai tài khoản hoặc mật khẩu", submit("demo", "wrong"));
        Program.closeAll();
        // Two DOWNs reach the remember-me box, the left soft key ticks it, and two UPs go back.
        Program.press(Program.DOWN);
        Program.press(Program.DOWN);
        Program.press(Program.LEFT_SOFT);
        assertTrue(screen.rememberMe);
        Program.press(Program.UP);
        Program.press(Program.UP);
        logIn("demo", "123456");
        // A new LoginScreen fills its fields from what was remembered. After a login with
        // rememberMe off, its account field comes up empty.
        LoginScreen next = new LoginScreen();
        Program.chooseServer();
        assertEquals("demo", next.accountField.getText());
        assertEquals("123456", next.passwordField.getText());
        screen.rememberMe = false;
        logIn("demo", "123456");
        next = new LoginScreen();
        Program.chooseServer();
        assertEquals("", next.accountField.getText());
    }

    @Test
    public void registerChecksFieldsThenCreatesAnAccountOnce() throws Exception {
        // Menu entry 0 turns register mode on, and the second call turns it off again.
        menu(0);
        assertTrue(screen.isRegister);
        Program.press(Program.DOWN);
        Program.press(Program.DOWN);
        // With focus on the repeat field, that field's command becomes the right soft key command.
        assertSame(screen.repeatField.command, screen.rightCommand);
        Program.press(Program.UP);
        Program.press(Program.UP);
        screen.repeatField.setText("");
        assertEquals("Vui lòng nhập đầy đủ thông tin", submit("newbie", "111"));
        Program.closeAll();
        screen.repeatField.setText("111");
        // The checks come in this order: empty fields, special characters in the account, a
        // password that differs from the repeat, then success. A second register of the same name
        // is refused.
        assertEquals("Tài khoản không được có ký tự đặt biệt", submit("new bie!", "111"));
        Program.closeAll();
        assertEquals("Mật khẩu không chính xác", submit("newbie", "222"));
        Program.closeAll();
        assertEquals("Đăng ký thành công tài khoản newbie", submit("newbie", "111"));
        Program.closeAll();
        assertEquals("Tài khoản newbie đã có người dùng", submit("newbie", "111"));
        Program.closeAll();
        menu(0);
        assertFalse(screen.isRegister);
        logIn("newbie", "111");
    }

    /**
     * In forgot mode, the left soft key and then FIRE send the request for the account in the
     * field.
     */
    private String forgot(String account) throws Exception {
        screen.accountField.setText(account);
        Program.press(Program.LEFT_SOFT);
        Program.press(Program.FIRE);
        return Program.message();
    }

    @Test
    public void forgotPasswordAsksTheChosenServer() throws Exception {
        menu(1);
        assertTrue(screen.isForgot);
        assertEquals("Mật khẩu của demo đã được gửi tới hộp thư đăng ký", forgot("demo"));
        Program.closeAll();
        screen.accountField.setText("nobody");
        Program.press(Program.LEFT_SOFT);
        // "Cập nhật" fetches the list again; the dialog keeps its own OK.
        Program.press(Program.LEFT_SOFT);
        // Waits for the server list dialog. FIRE on it picks the server, and the request for
        // nobody then gets its answer.
        Program.until(new Program.Condition() {
            public boolean holds() {
                return GameCanvas.currentDialog == DialogScreen.getInstance();
            }
        });
        Program.press(Program.FIRE);
        assertEquals("Tài khoản nobody không tồn tại", Program.message());
        Program.closeAll();
        assertEquals("Vui lòng nhập đầy đủ thông tin", forgot(""));
    }

    @Test
    public void updateAsksTheFirstServer() throws Exception {
        // Entry 2 asks for updates and reports that the version in use is the latest.
        menu(2);
        assertEquals("Bạn đang dùng phiên bản mới nhất 1.2.5", Program.message());
    }

    @Test
    public void aboutShowsTheVersionAndClearDataForgetsSavedData() throws Exception {
        // Entry 4 shows the about text with the version. Entry 3 clears data: the saved server
        // list is gone, and the remembered account setting reads as never saved.
        menu(4);
        assertTrue(Program.message().indexOf("Phiên bản 1.2.5") > 0);
        Program.closeAll();
        VectorUtils.saveStringSetting("sg_onac", "demo");
        menu(3);
        assertEquals("Đã xóa dữ liệu", Program.message());
        assertNull(VectorUtils.load("sg_serverList125"));
        assertEquals("", VectorUtils.readStringSetting("sg_onac"));
    }
}
