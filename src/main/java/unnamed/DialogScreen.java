/*
 * Drives a modal dialog that the canvas reaches through GameCanvas.currentDialog, with a mode
 * chosen by lines. When lines is null it is a scrolling ListItem list with up to three commands
 * set by open. When lines holds wrapped text from message it is a message box. handleInput runs
 * once per frame to move the selection and scroll window and run the chosen command, and paint
 * then draws the active mode. setItems should come before open for the list to show entries.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * A dialog over the screen: the shared list dialog (getInstance) with its three commands, or a
 * message (a new one each time) that waits, confirms or notifies.
 */
public final class DialogScreen {
    private static final int ROW = 24;
    /**
     * These commands have null actions because message mode uses them only as labels and runs the
     * dialog's own action instead.
     */
    private static final Command YES = new Command("Có", null);
    private static final Command NO = new Command("Không", null);
    private static final Command OK = new Command("OK", null);
    private static final Command CLOSE = new Command("Đóng", null);
    private static DialogScreen instance;
    public boolean visible;
    public Command left;
    public Command middle;
    public Command right;
    /**
     * In message mode only key 13 closes the dialog, the action never runs, and animated dots are
     * drawn.
     */
    public boolean waiting;
    private String title;
    private Vector items;
    private int selected;
    private int scroll;
    /**
     * A non-null value selects message mode, and open resets it to null for list mode.
     */
    Vector lines;
    private Action action;
    /**
     * Counts handleInput calls so the waiting dots can step every 4 frames.
     */
    private int frame;

    public static DialogScreen getInstance() {
        if (instance == null) {
            instance = new DialogScreen();
        }
        return instance;
    }

    public void setItems(Vector items) {
        this.items = items;
        selected = 0;
        scroll = 0;
    }

    public void open(String title, Command left, Command center, Command right) {
        this.title = title;
        this.left = left;
        this.middle = center;
        this.right = right;
        lines = null;
        visible = true;
        GameCanvas.currentDialog = this;
        GameCanvas.clearKeys();
    }

    /** A message; with confirm it asks yes or no and runs the action on yes, else OK runs it. */
    public DialogScreen message(String text, Action action, boolean confirm) {
        this.action = action;
        items = null;
        // Wrapping at the screen width minus 40 leaves 20 px on each side, inside the panel drawn
        // 10 px from each edge.
        lines = wrap(text, GameCanvas.screenWidth - 40);
        title = null;
        left = confirm ? YES : null;
        middle = confirm ? null : OK;
        right = confirm ? NO : null;
        visible = true;
        GameCanvas.currentDialog = this;
        GameCanvas.clearKeys();
        return this;
    }

    public ListItem getSelected() {
        if (items == null || selected < 0 || selected >= items.size()) {
            return null;
        }
        return (ListItem) items.elementAt(selected);
    }

    public void dismiss() {
        visible = false;
        // The canvas reference is cleared only if it still points here, so dismissing an older
        // dialog cannot close a newer one.
        if (GameCanvas.currentDialog == this) {
            GameCanvas.currentDialog = null;
        }
    }

    public void tick() {
        frame++;
    }

    public void handleInput() {
        tick();
        if (lines != null) {
            // Keys 12 and 5, which pick the left and middle commands in list mode, count as yes.
            boolean yes = GameCanvas.keysPressed[12] || GameCanvas.keysPressed[5];
            if (waiting) {
                if (GameCanvas.keysPressed[13]) {
                    dismiss();
                }
            } else if (yes || GameCanvas.keysPressed[13]) {
                dismiss();
                // The action runs on yes, or on key 13 when right is null as in a plain OK
                // message, while key 13 on a confirm dismisses silently.
                if (action != null && (yes || right == null)) {
                    action.execute();
                }
            }
            return;
        }
        int count = items == null ? 0 : items.size();
        if (GameCanvas.keysPressed[2] && count > 0) {
            // Adding count keeps the index non-negative: with 5 items, moving up from 0 gives
            // (0+5-1)%5 = 4.
            selected = (selected + count - 1) % count;
        } else if (GameCanvas.keysPressed[8] && count > 0) {
            selected = (selected + 1) % count;
        } else if (GameCanvas.pointerPressed && count > 0) {
            // With listTop 54 and ROW 24, pointerY 90 and scroll 2 give (90-54)/24+2 = 3.
            int row = (GameCanvas.pointerY - listTop()) / ROW + scroll;
            if (GameCanvas.pointerX > 10 && GameCanvas.pointerX < GameCanvas.screenWidth - 10 && row >= scroll && row < count) {
                selected = row;
            }
        }
        int rows = visibleRows();
        // The window slides just enough to show the selection: with 4 rows, scroll 0 and selected
        // 5, scroll becomes 2.
        if (selected < scroll) {
            scroll = selected;
        } else if (selected >= scroll + rows) {
            scroll = selected - rows + 1;
        }
        Command command = null;
        if (GameCanvas.keysPressed[12]) {
            command = left;
        } else if (GameCanvas.keysPressed[5]) {
            command = middle;
        } else if (GameCanvas.keysPressed[13]) {
            // Without a right command, key 13 only closes the dialog because command stays null.
            if (right == null) {
                dismiss();
            }
            command = right;
        }
        if (command != null) {
            GameCanvas.clearKeys();
            command.action.execute();
        }
    }

    private int listTop() {
        return 30 + ROW;
    }

    private int visibleRows() {
        // With 30 px of margin and at least 1 row, a 320 px screen with 40 px soft keys gives
        // (320-40-54-30)/24 = 8 rows.
        return Math.max(1, (GameCanvas.screenHeight - GameCanvas.softKeyHeight - listTop() - 30) / ROW);
    }

    public void paint(Graphics g) {
        int w = GameCanvas.screenWidth - 20;
        if (lines != null) {
            int lineHeight = TextRenderer.font.getHeight() + 2;
            int h = lines.size() * lineHeight + 24;
            int y = (GameCanvas.screenHeight - h) / 2;
            Effects.drawPanel(g, 10, y, w, h, 1);
            for (int i = 0; i < lines.size(); i++) {
                TextRenderer.drawText(g, (String) lines.elementAt(i), GameCanvas.centerX, y + 12 + i * lineHeight, 0x6b3a12,
                        0xfff2cc, Graphics.HCENTER | Graphics.TOP);
            }
            if (waiting) {
                g.setColor(0x9c440d);
                // frame/4%3 picks one of three dots 10 px apart.
                g.fillRect(GameCanvas.centerX - 12 + (frame / 4 % 3) * 10, y + h - 8, 4, 4);
            }
            ScreenPainter.drawSoftKeys(g, left, waiting ? null : middle, waiting ? CLOSE : right);
            return;
        }
        int top = listTop();
        int rows = visibleRows();
        int h = rows * ROW + ROW + 20;
        Effects.drawPanel(g, 10, top - ROW - 10, w, h, 1);
        if (title != null) {
            TextRenderer.drawTitle(g, title, GameCanvas.centerX, top - ROW - 4, 0xffff00, 0x6b3a12,
                    Graphics.HCENTER | Graphics.TOP);
        }
        int count = items == null ? 0 : items.size();
        for (int i = scroll; i < count && i < scroll + rows; i++) {
            int y = top + (i - scroll) * ROW;
            if (i == selected) {
                Effects.drawFrame(g, 14, y, w - 8, ROW - 2, 2);
            }
            ((ListItem) items.elementAt(i)).paint(g, 14, y, w - 8, ROW - 2);
        }
        // In list mode key 13 dismisses when right is null, so the label shows Đóng.
        ScreenPainter.drawSoftKeys(g, left, middle, right == null ? CLOSE : right);
    }

    /** Breaks the text at new lines and wherever a line would be wider than width. */
    static Vector wrap(String text, int width) {
        Font font = TextRenderer.font;
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int start = 0;
        // Using <= makes empty text still yield one empty line, and a trailing newline adds an
        // empty last line.
        while (start <= text.length()) {
            int end = start;
            while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '\n') {
                end++;
            }
            String word = text.substring(start, end);
            // A single word wider than width stays whole on its own line.
            if (line.length() > 0 && font.stringWidth(line.toString() + " " + word) > width) {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
            if (end >= text.length() || text.charAt(end) == '\n') {
                // trim drops the space an empty final word leaves, so "a " yields "a".
                lines.addElement(line.toString().trim());
                line.setLength(0);
            }
            start = end + 1;
        }
        return lines;
    }
}
