/*
 * The MIDlet entry point: startApp builds and shows the canvas and starts its loop, and destroyApp
 * stops that loop. The static fields hold the logged-in player and the server address and port,
 * which ServerChosenAction sets.
 */
package main;

import java.util.Calendar;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Player;

public final class SkyGardenMidlet extends MIDlet {
    public static SkyGardenMidlet instance;
    public static Player player;
    public static boolean alternateTheme = false;
    public static String appTag = "Program";
    public static String clientVersion = "1.2.5";
    public static String gatewayHost = "program";
    public static int gatewayPort = 0;
    public static String serverAddress = "127.0.0.1";
    public static int serverPort = 0;
    private GameCanvas canvas;

    public SkyGardenMidlet() {
        instance = this;
    }

    protected void startApp() {
        // startApp also runs on resume after a pause; the null check keeps the app to one canvas
        // and one loop thread.
        if (canvas == null) {
            // The night theme goes with the handset's clock, from 18:00 to 6:00.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            alternateTheme = hour >= 18 || hour < 6;
            canvas = new GameCanvas();
            Display.getDisplay(this).setCurrent(canvas);
            canvas.start();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (canvas != null) {
            canvas.stop();
        }
    }
}
