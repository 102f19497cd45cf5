/*
 * Text field painted on the canvas. handleKey appends key codes to a buffer capped at 24
 * characters. paint draws the tail that fits, with optional masking and a blinking caret. edit
 * switches the display to a native TextBox, and because this object is that box's listener,
 * commandAction copies an OK result back and returns to the game canvas. The static midlet must be
 * set before edit runs; a null font falls back to TextRenderer.font.
 */
package unnamed;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

import main.GameCanvas;

/**
 * A one line text field painted on the canvas. Keys type into it; its command ("Sửa") opens the
 * handset's own text editor for it.
 */
public final class TextField implements CommandListener {
    public static MIDlet midlet;
    public static Font font;
    /**
     * This cap limits typed keys and sets the native editor's maximum size; setText does not apply
     * it.
     */
    private static final int MAX_LENGTH = 24;
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean focused;
    public Command command;
    private final StringBuffer text = new StringBuffer();
    private int mode;
    /**
     * Counts update calls; paint uses it to blink the caret.
     */
    private int blink;
    private TextBox editor;

    public TextField() {
        command = new Command("Sửa", new EditAction(this));
    }

    public String getText() {
        return text.toString();
    }

    public void setText(String value) {
        // Clearing and appending reuses the one buffer. A null value appends the text "null".
        text.setLength(0);
        text.append(value);
    }

    /** 2 masks the text as a password; other modes show it. */
    public void setInputMode(int mode) {
        this.mode = mode;
    }

    public static boolean isValidChar(char c) {
        // Returns true only for ASCII letters, digits, '_' and '.'; accented letters return false.
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == '_' || c == '.';
    }

    /** Backspace (8) or the clear key (-8) deletes the last character; printable keys type. */
    public void handleKey(int key) {
        if (key == 8 || key == -8) {
            if (text.length() > 0) {
                text.setLength(text.length() - 1);
            }
        } else if (key >= 32 && key < 0xffff && text.length() < MAX_LENGTH) {
            text.append((char) key);
        }
    }

    public void update() {
        blink++;
    }

    public void paint(Graphics g) {
        g.setColor(focused ? 0xffffff : 0xf0e6d0);
        g.fillRect(x, y, width, height);
        g.setColor(focused ? 0xff9900 : 0x9c440d);
        g.drawRect(x, y, width, height);
        String shown = getText();
        // Password mode swaps each character for '*', so the fitting below measures the stars.
        if (mode == 2) {
            StringBuffer stars = new StringBuffer();
            for (int i = 0; i < shown.length(); i++) {
                stars.append('*');
            }
            shown = stars.toString();
        }
        Font f = font != null ? font : TextRenderer.font;
        // Leading characters are dropped until the text fits width − 6, which keeps the end near
        // the caret visible.
        while (shown.length() > 0 && f.stringWidth(shown) > width - 6) {
            shown = shown.substring(1);
        }
        g.setFont(f);
        // The clip keeps text inside the box. Afterwards it is reset to the full screen, not to
        // the clip that was set before.
        g.setClip(x, y, width, height);
        g.setColor(0x202020);
        g.drawString(shown, x + 3, y + (height - f.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
        // Bit 8 of the counter hides the caret for 8 updates and shows it for 8, a 16-update
        // cycle.
        if (focused && (blink & 8) == 0) {
            int caretX = x + 4 + f.stringWidth(shown);
            g.drawLine(caretX, y + 3, caretX, y + height - 3);
        }
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    /** Opens the handset's editor on this field's text. */
    void edit() {
        // The TextBox throws IllegalArgumentException if the current text is longer than
        // MAX_LENGTH, which can happen after setText.
        editor = new TextBox("", getText(), MAX_LENGTH, mode == 2 ? javax.microedition.lcdui.TextField.PASSWORD
                : javax.microedition.lcdui.TextField.ANY);
        editor.addCommand(new javax.microedition.lcdui.Command("OK", javax.microedition.lcdui.Command.OK, 1));
        editor.addCommand(new javax.microedition.lcdui.Command("Hủy", javax.microedition.lcdui.Command.CANCEL, 2));
        editor.setCommandListener(this);
        Display.getDisplay(midlet).setCurrent(editor);
    }

    public void commandAction(javax.microedition.lcdui.Command c, Displayable d) {
        // Cancel, or any command other than OK, leaves the text unchanged.
        if (c.getCommandType() == javax.microedition.lcdui.Command.OK) {
            setText(editor.getString());
        }
        // A fresh editor is built on every edit, so the old one is dropped here.
        editor = null;
        Display.getDisplay(midlet).setCurrent(GameCanvas.canvas);
    }
}
