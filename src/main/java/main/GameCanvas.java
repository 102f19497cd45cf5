/*
 * Runs the game's display and input hub. The static fields hold the UI state that every screen
 * shares. A loop on its own thread runs about every 50 ms under the GameCanvas class lock: it
 * sends input to the topmost open layer, updates the current screen, clears the one-shot presses
 * and then repaints. The platform's key and pointer callbacks fill the fields that this loop reads
 * and clears. paint draws the screen, then the overlays in the reverse of the input ranking. The
 * static helpers need the constructor to have run first, because they reach popupMenu,
 * inputDialog, loginScreen and canvas.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.alcatelonetouchx.CanvasPlus;

import unnamed.Action;
import unnamed.Command;
import unnamed.DialogScreen;
import unnamed.Effects;
import unnamed.GameDataStore;
import unnamed.GardenScreen;
import unnamed.LoginScreen;
import unnamed.PageRange;
import unnamed.PopupMenu;
import unnamed.Resources;
import unnamed.Screen;
import unnamed.ScrollController;
import unnamed.ServerEntry;
import unnamed.TextInputScreen;

/**
 * The game's canvas: holds the shared screen state and runs the frame loop (input, update, paint).
 * Key slots: 2 up, 8 down, 4 left, 6 right, 5 fire, 10 star, 11 pound, 12 left soft key, 13 right
 * soft key.
 */
public final class GameCanvas extends CanvasPlus implements Runnable {
    /**
     * Set in the constructor; refresh repaints through it.
     */
    public static GameCanvas canvas;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    /**
     * Height of the bottom soft key bar. A press at or below screenHeight minus this acts as a
     * soft key, and ActionMenuAction places its popup above the bar.
     */
    public static int softKeyHeight = 20;
    public static int horizonY;
    public static int sideX;
    /**
     * The negative remainder of the width by 20: a 176-pixel width gives 176 % 20 = 16, so -16,
     * and a width that is a multiple of 20 gives 0.
     */
    public static int offsetX;
    public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Held state per key slot: keyPressed sets it, and keyReleased or clearKeys clears it.
     */
    public static boolean[] keys = new boolean[14];
    /**
     * Set on a press and cleared at the end of the next frame, so each press is seen for one frame
     * only.
     */
    public static boolean[] keysPressed = new boolean[14];
    public static boolean pointerDown;
    /**
     * pointerPressed and pointerMoved are one-frame flags like keysPressed; pointerDown stays set
     * until the release.
     */
    public static boolean pointerPressed;
    public static boolean pointerMoved;
    public static int pointerX;
    public static int pointerY;
    /**
     * Where the latest press landed; drags move pointerX and pointerY but leave these alone.
     */
    public static int pressX;
    public static int pressY;
    public static Screen currentScreen;
    /**
     * Either the shared list dialog from DialogScreen.getInstance() or a message dialog; frame,
     * paint and keyPressed rank the two differently.
     */
    public static DialogScreen currentDialog;
    public static PopupMenu popupMenu;
    public static TextInputScreen inputDialog;
    public static TextInputScreen chatBox;
    public static ScrollController scroller;
    public static LoginScreen loginScreen;
    public static GardenScreen gardenScreen;
    public static Effects notifier;
    /**
     * Written by start and stop on the MIDlet's thread and read by the loop thread, hence
     * volatile.
     */
    private volatile boolean running;

    GameCanvas() {
        canvas = this;
        screenWidth = getWidth();
        screenHeight = getHeight();
        centerX = screenWidth >> 1;
        centerY = screenHeight >> 1;
        horizonY = screenHeight / 2;
        sideX = screenWidth / 3;
        offsetX = -(screenWidth % 20);
        Resources.instance = new Resources();
        popupMenu = new PopupMenu();
        inputDialog = TextInputScreen.getInstance();
        chatBox = new TextInputScreen();
        scroller = new ScrollController();
        notifier = Effects.getInstance();
        // Runs before the login screen is built below.
        GameDataStore.getInstance().loadServers();
        // The login screen starts fetching the server list; its answer waits for this lock.
        synchronized (GameCanvas.class) {
            loginScreen = new LoginScreen();
            loginScreen.show();
        }
    }

    void start() {
        // Set before the thread starts, so the loop's first check of running passes.
        running = true;
        new Thread(this).start();
    }

    void stop() {
        // The loop ends after its current frame and sleep; no thread is interrupted.
        running = false;
    }

    public void run() {
        while (running) {
            long begin = System.currentTimeMillis();
            try {
                // An exception in one frame is printed, and the loop goes on with the next frame.
                frame();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Aims at 50 ms per frame. A frame that took 30 ms sleeps 20 ms; one that took 45 ms
            // or more sleeps the 5 ms floor, so the loop always yields.
            long rest = 50 - (System.currentTimeMillis() - begin);
            try {
                Thread.sleep(rest > 5 ? rest : 5);
            } catch (InterruptedException e) {
            }
        }
    }

    private void frame() {
        synchronized (GameCanvas.class) {
            // This frame's presses are dropped even when a screen throws, so none is handled twice.
            try {
                // A message lies over the forms, the forms over the list dialog.
                if (currentDialog != null && currentDialog != DialogScreen.getInstance()) {
                    currentDialog.handleInput();
                } else if (inputDialog.opened) {
                    inputDialog.handleInput();
                } else if (chatBox.opened) {
                    chatBox.handleInput();
                } else if (currentDialog != null) {
                    currentDialog.handleInput();
                } else if (popupMenu.visible) {
                    popupMenu.handleInput();
                } else if (currentScreen != null) {
                    currentScreen.handleInput();
                }
                // The screen updates every frame, even while a dialog or menu takes the input.
                if (currentScreen != null) {
                    currentScreen.update();
                }
            } finally {
                for (int i = 0; i < keysPressed.length; i++) {
                    keysPressed[i] = false;
                }
                pointerPressed = false;
                pointerMoved = false;
            }
        }
        // Kept outside the lock because serviceRepaints waits for paint, and paint takes the same
        // lock on the display thread.
        repaint();
        serviceRepaints();
    }

    protected void paint(Graphics g) {
        synchronized (GameCanvas.class) {
            if (currentScreen == null) {
                return;
            }
            currentScreen.paint(g);
            // The screen may leave a translation and clip behind; these are reset so the overlays
            // draw in full-screen coordinates.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.setClip(0, 0, screenWidth, screenHeight);
            // Overlays go bottom to top: popup menu, list dialog, chat box, input form, and a
            // message dialog last.
            if (popupMenu.visible) {
                popupMenu.paint(g);
            }
            if (currentDialog == DialogScreen.getInstance()) {
                currentDialog.paint(g);
            }
            if (chatBox.opened) {
                chatBox.paint(g);
            }
            if (inputDialog.opened) {
                inputDialog.paint(g);
            }
            if (currentDialog != null && currentDialog != DialogScreen.getInstance()) {
                currentDialog.paint(g);
            }
        }
    }

    /**
     * Maps a key code to a slot, or to -1. Soft keys -6 and -7 give 12 and 13, and star and pound
     * give 10 and 11. Any other positive code gets no slot. The remaining negative codes go
     * through getGameAction; one it rejects leaves action 0 and so gives -1.
     */
    private int slotOf(int keyCode) {
        switch (keyCode) {
        case -6:
            return 12;
        case -7:
            return 13;
        case KEY_STAR:
            return 10;
        case KEY_POUND:
            return 11;
        default:
            break;
        }
        if (keyCode > 0) {
            return -1;
        }
        int action = 0;
        try {
            action = getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
        }
        switch (action) {
        case UP:
            return 2;
        case DOWN:
            return 8;
        case LEFT:
            return 4;
        case RIGHT:
            return 6;
        case FIRE:
            return 5;
        default:
            return -1;
        }
    }

    protected void keyPressed(int keyCode) {
        synchronized (GameCanvas.class) {
            int slot = slotOf(keyCode);
            if (slot >= 0) {
                keys[slot] = true;
                keysPressed[slot] = true;
            }
            // Positive codes and -8 also count as text input and go to the one text owner on top;
            // an open message dialog swallows them.
            if (keyCode > 0 || keyCode == -8) {
                if (currentDialog != null && currentDialog != DialogScreen.getInstance()) {
                    return;
                } else if (inputDialog.opened) {
                    inputDialog.handleKey(keyCode);
                } else if (chatBox.opened) {
                    chatBox.handleKey(keyCode);
                } else if (currentScreen == loginScreen && currentDialog == null && !popupMenu.visible) {
                    loginScreen.handleKey(keyCode);
                }
            }
        }
    }

    protected void keyReleased(int keyCode) {
        // Only the held flag is cleared, so keysPressed still reports a press that was released
        // before the next frame.
        int slot = slotOf(keyCode);
        if (slot >= 0) {
            keys[slot] = false;
        }
    }

    protected void pointerPressed(int x, int y) {
        synchronized (GameCanvas.class) {
            pointerX = pressX = x;
            pointerY = pressY = y;
            pointerDown = true;
            pointerPressed = true;
            // A tap on the soft key bar stands for the soft key or fire key under it.
            if (y >= screenHeight - softKeyHeight) {
                // The bar splits into thirds. On a 240-pixel width, x below 80 gives left soft key
                // slot 12, x from 160 gives right slot 13, and anything between gives fire slot 5.
                int slot = x < screenWidth / 3 ? 12 : x >= screenWidth * 2 / 3 ? 13 : 5;
                keysPressed[slot] = true;
                // Cleared so a tap on the bar is not also read as a tap on the screen.
                pointerPressed = false;
            }
        }
    }

    protected void pointerDragged(int x, int y) {
        // Drags move the pointer but keep pressX and pressY at the point of the press.
        pointerX = x;
        pointerY = y;
        pointerMoved = true;
    }

    protected void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerDown = false;
    }

    public static boolean isPointerIn(int x, int y, int w, int h) {
        // The box is half-open. With x 10 and w 20, pointerX 10 through 29 is inside and 30 is
        // not; y and h work the same way.
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    public static void clearKeys() {
        // Held flags are cleared too, so a key still held down counts as up until it is pressed
        // again.
        for (int i = 0; i < keys.length; i++) {
            keys[i] = false;
            keysPressed[i] = false;
        }
    }

    /** Closes the open dialogs and drops pending input, giving the screen back its view. */
    public static void resetView() {
        currentDialog = null;
        popupMenu.visible = false;
        clearKeys();
    }

    public static void closeDialog() {
        // Drops whichever dialog is current and closes the input form; the popup menu and chat box
        // stay as they are.
        currentDialog = null;
        inputDialog.close();
    }

    /** The awaited reply has come: the waiting message goes and the screen is drawn anew. */
    public static void refresh() {
        // Only a waiting message is dropped; any other dialog stays open.
        if (currentDialog != null && currentDialog.waiting) {
            currentDialog = null;
        }
        clearKeys();
        canvas.repaint();
    }

    /**
     * Static synchronized, so it holds the same GameCanvas class lock as frame and paint, and the
     * dialog is built between frames.
     */
    public static synchronized void showMessage(String text) {
        new DialogScreen().message(text, null, false);
    }

    public static synchronized void showConfirm(String text, Action action) {
        new DialogScreen().message(text, action, true);
    }

    public static synchronized void showNotice(String text, Action action) {
        new DialogScreen().message(text, action, false);
    }

    public static synchronized void showWaiting(String text) {
        // The waiting flag lets refresh remove this message when the reply comes.
        new DialogScreen().message(text, null, false).waiting = true;
    }

    public static void showMenu(String title, Vector commands) {
        // Opens with the first command selected; the title is set right after.
        popupMenu.show(commands, 0);
        popupMenu.title = title;
    }

    public static synchronized void showServerList() {
        DialogScreen list = DialogScreen.getInstance();
        // An update from the open server dialog keeps the command it was opened with.
        boolean open = list.visible && list.getSelected() instanceof ServerEntry;
        // Otherwise a fresh Chọn command sets the chosen server through ServerChosenAction.
        loginScreen.showGardenMenu(open ? list.middle : new Command("Chọn", new ServerChosenAction()));
    }

    /**
     * Builds one message. For example, gold 100, Dina 5, experience 20, bonus 0 and two items give
     * the totals line with no points part, then each item name on its own line. items must hold
     * ListItems, and ok must not be null.
     */
    public static void showRewards(int gold, int dina, int experience, int bonus, Vector items, Command ok) {
        StringBuffer sb = new StringBuffer("Phần thưởng:\n").append(gold).append(" Gold, ").append(dina)
                .append(" Dina, ").append(experience).append(" kinh nghiệm");
        if (bonus > 0) {
            sb.append(", ").append(bonus).append(" điểm");
        }
        for (int i = 0; i < items.size(); i++) {
            sb.append("\n").append(((unnamed.ListItem) items.elementAt(i)).name);
        }
        new DialogScreen().message(sb.toString(), ok.action, false);
    }

    /** The rows of a list that show in a view: start inclusive, end exclusive. */
    public static PageRange visibleRange(int offset, int rowHeight, int count, int extra, int viewHeight) {
        // Example: offset 45, rowHeight 20, count 10, extra 1 and viewHeight 60 give start 45 / 20
        // - 1 = 1 and end (45 + 60) / 20 + 1 + 1 = 7, so rows 1 to 6. The + 1 covers a row cut off
        // at the bottom. rowHeight must be positive.
        int start = offset / rowHeight - extra;
        if (start < 0) {
            start = 0;
        }
        int end = (offset + viewHeight) / rowHeight + extra + 1;
        if (end > count) {
            end = count;
        }
        return new PageRange(start, end);
    }

    /** Takes the server picked in the server dialog for the next connection. */
    private static final class ServerChosenAction implements Action {
        public void execute() {
            // With nothing selected, the server address and port stay as they were, but the dialog
            // is still dismissed.
            ServerEntry entry = (ServerEntry) DialogScreen.getInstance().getSelected();
            if (entry != null) {
                SkyGardenMidlet.serverAddress = entry.address;
                SkyGardenMidlet.serverPort = entry.port;
            }
            DialogScreen.getInstance().dismiss();
        }
    }
}
