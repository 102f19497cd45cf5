package unnamed;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import main.GameCanvas;
import main.SkyGardenMidlet;
import standin.StandInServer;

/** Starts the stand-in server and the real MIDlet once, headless, and drives it like a user. */
final class Program {
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    static final int FIRE = -5;
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;
    static StandInServer server;

    static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = new StandInServer(0, 0);
        StandInServer.birdSeconds = 1000;
        System.setProperty("program.serverList", "socket://127.0.0.1:" + server.listService.getLocalPort());
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "main.SkyGardenMidlet"});
        chooseServer();
    }

    /** The server dialog opens once a login screen has the list; the user picks the server. */
    static void chooseServer() throws Exception {
        waitFor(new Condition() {
            public boolean holds() {
                return GameCanvas.currentDialog == DialogScreen.getInstance();
            }
        });
        press(FIRE);
    }

    /** Logs in from the login screen, as the user does with the left soft key, and waits for the garden. */
    static GardenScreen enterGarden(String account, String password) throws Exception {
        closeAll();
        GameCanvas.loginScreen.show();
        SkyGardenMidlet.player = null;
        GameCanvas.loginScreen.accountField.setText(account);
        GameCanvas.loginScreen.passwordField.setText(password);
        press(LEFT_SOFT);
        waitFor(new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen instanceof GardenScreen;
            }
        });
        return GardenScreen.getInstance();
    }

    private static int accounts;

    /** A new account of the stand-in, with its starting garden, logged in. */
    static GardenScreen freshGarden() throws Exception {
        String name = "player" + ++accounts;
        server.addAccount(name, "1");
        return enterGarden(name, "1");
    }

    /** Runs an action between two frames, as a chosen command runs, and lets two frames pass. */
    static void run(Action action) throws Exception {
        synchronized (GameCanvas.class) {
            action.execute();
        }
        Thread.sleep(100);
    }

    /** Waits for a popup menu to open and stop sliding in. */
    static void waitForMenu() throws Exception {
        waitFor(new Condition() {
            public boolean holds() {
                return GameCanvas.popupMenu.visible && !GameCanvas.popupMenu.animating;
            }
        });
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** A key held for a couple of frames, as a finger does. */
    static void press(int keyCode) throws Exception {
        display().keyPressed(keyCode);
        Thread.sleep(110);
        display().keyReleased(keyCode);
        Thread.sleep(60);
    }

    static void type(String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            display().keyPressed(text.charAt(i));
            display().keyReleased(text.charAt(i));
        }
        Thread.sleep(150);
    }

    /** The text of the message on screen, or null when none shows; it waits for one to come. */
    static String message() throws Exception {
        waitFor(new Condition() {
            public boolean holds() {
                return GameCanvas.currentDialog != null && GameCanvas.currentDialog.lines != null
                        && !GameCanvas.currentDialog.waiting;
            }
        });
        DialogScreen dialog = GameCanvas.currentDialog;
        if (dialog == null || dialog.lines == null) {
            return null;
        }
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < dialog.lines.size(); i++) {
            text.append(i > 0 ? " " : "").append(dialog.lines.elementAt(i));
        }
        return text.toString();
    }

    /** Closes whatever dialog, form or menu is open, as the right soft key does. */
    static void closeAll() throws Exception {
        for (int i = 0; i < 8 && (GameCanvas.currentDialog != null || GameCanvas.popupMenu.visible
                || GameCanvas.inputDialog.opened || GameCanvas.chatBox.opened); i++) {
            press(RIGHT_SOFT);
        }
    }

    interface Condition {
        boolean holds();
    }

    /** Waits for the condition and fails the test if it never holds. */
    static void until(Condition condition) throws Exception {
        waitFor(condition);
        org.junit.Assert.assertTrue(condition.holds());
    }

    static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 50 && !condition.holds(); i++) {
            Thread.sleep(100);
        }
    }
}
