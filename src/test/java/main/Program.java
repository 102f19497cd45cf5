package main;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet once, headless, and drives it like a user. */
final class Program {
    private static boolean started;

    static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        System.setProperty("skygarden.serverList", "socket://127.0.0.1:1");
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "main.SkyGardenMidlet"});
        // No server list service answers here: the start ends in a message, which the user closes.
        waitFor(new Condition() {
            public boolean holds() {
                return GameCanvas.currentDialog != null && !GameCanvas.currentDialog.waiting;
            }
        });
        press(MIDletBridge.getMIDletAccess().getDisplayAccess(), -5);
    }

    static void press(DisplayAccess display, int keyCode) throws Exception {
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
        Thread.sleep(150);
    }

    static void type(DisplayAccess display, String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            display.keyPressed(text.charAt(i));
            display.keyReleased(text.charAt(i));
        }
        Thread.sleep(200);
    }

    interface Condition {
        boolean holds();
    }

    static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 100 && !condition.holds(); i++) {
            Thread.sleep(100);
        }
    }
}
