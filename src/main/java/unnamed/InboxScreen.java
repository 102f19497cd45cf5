/*
 * The received messages, drawn as a panel over the garden. addMessage puts each new message at the
 * top. open sets the back command and shows the screen. handleInput moves the selection with keys
 * or the pointer, and paint draws only the rows that fit. Input and painting both start from
 * firstRow, so a tap lands on the row drawn under it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The messages received: one row each, read in full with "Xem".
 */
final class InboxScreen extends Screen {
    private static final int TOP = 30;
    private static final int ROW_HEIGHT = 20;
    private static InboxScreen instance;
    /** ListItem rows: id is the sender's id, name the sender and the text. */
    Vector messages = new Vector();

    static InboxScreen getInstance() {
        if (instance == null) {
            instance = new InboxScreen();
        }
        return instance;
    }

    private InboxScreen() {
        centerCommand = new Command("Xem", new ReadMessageAction(this));
    }

    void addMessage(int senderId, String sender, String content, String extra) {
        ListItem message = new ListItem();
        message.id = senderId;
        StringBuffer text = new StringBuffer(sender).append(": ").append(content);
        if (extra != null && extra.length() > 0) {
            text.append(" - ").append(extra);
        }
        message.name = text.toString();
        // Inserting at index 0 keeps the newest message first, and open selects index 0, which is
        // that message.
        messages.insertElementAt(message, 0);
    }

    void open(Screen back) {
        rightCommand = new Command("Quay lại", new ReturnAction(back));
        selectedIndex = 0;
        show();
    }

    private int firstRow() {
        // Counts the whole rows that fit. With a screen 200 high and soft keys 20 high, (200 - 20
        // - 40) / 20 = 7 rows, so selecting row 9 starts the list at row 3.
        int rows = (GameCanvas.screenHeight - GameCanvas.softKeyHeight - 40) / ROW_HEIGHT;
        return Math.max(0, selectedIndex - rows + 1);
    }

    public void handleInput() {
        // The key at index 2 moves the selection up and the one at index 8 moves it down, stopping
        // at either end without wrapping.
        if (GameCanvas.keysPressed[2] && selectedIndex > 0) {
            selectedIndex--;
        } else if (GameCanvas.keysPressed[8] && selectedIndex < messages.size() - 1) {
            selectedIndex++;
        } else if (GameCanvas.pointerPressed && GameCanvas.pointerY >= TOP) {
            // A tap below the last message leaves the selection unchanged.
            int row = firstRow() + (GameCanvas.pointerY - TOP) / ROW_HEIGHT;
            if (row < messages.size()) {
                selectedIndex = row;
            }
        }
        super.handleInput();
    }

    public void paint(Graphics g) {
        GardenScreen.getInstance().paint(g);
        // Translating by minus the current translation puts the origin back at the screen corner
        // after the garden's paint.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        int width = GameCanvas.screenWidth - 16;
        int bottom = GameCanvas.screenHeight - GameCanvas.softKeyHeight;
        Effects.drawPanel(g, 4, 4, GameCanvas.screenWidth - 8, bottom - 8, 0);
        TextRenderer.drawTitle(g, "Hộp thư", GameCanvas.centerX, 8, 0xffff00, 0x6b3a12, Graphics.HCENTER | Graphics.TOP);
        int first = firstRow();
        int y = TOP;
        // The loop also stops before the soft-key area, in case fewer rows fit than firstRow
        // counted.
        for (int i = first; i < messages.size() && y + ROW_HEIGHT < bottom; i++) {
            if (i == selectedIndex) {
                Effects.drawFrame(g, 8, y, width, ROW_HEIGHT, 2);
            }
            ((ListItem) messages.elementAt(i)).paint(g, 8, y, width, ROW_HEIGHT);
            y += ROW_HEIGHT;
        }
        super.paint(g);
    }
}
