/*
 * Singleton form that is not itself a Screen. setup lays the fields out in a column centred
 * vertically, to the right of the widest label. open and show record the screen to return to and
 * set opened; handleInput, handleKey and paint then act on the fields from the last setup. close
 * clears opened and reshows the recorded screen. Being an Action itself, it serves as the close
 * command of single-field forms.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * A form of labelled text fields over the screen, with a send and a close command.
 */
public final class TextInputScreen implements Action {
    private static TextInputScreen instance;
    /**
     * Set by open and cleared by close.
     */
    public boolean opened;
    /**
     * Holds the first field of the most recent setup.
     */
    public TextField textField;
    private TextField[] fields;
    private String[] labels;
    private Command ok;
    private Command cancel;
    private String title;
    private Screen back;
    private int focus;

    public static TextInputScreen getInstance() {
        if (instance == null) {
            instance = new TextInputScreen();
        }
        return instance;
    }

    public void setup(TextField[] fields, String[] labels, Command ok, Command cancel, String title) {
        this.fields = fields;
        this.labels = labels;
        this.ok = ok;
        this.cancel = cancel;
        this.title = title;
        // fields must hold at least one element, or this throws. paint reads labels[i] for every
        // field, so labels needs at least as many entries.
        textField = fields[0];
        focus = 0;
        int labelWidth = 0;
        for (int i = 0; i < labels.length; i++) {
            labelWidth = Math.max(labelWidth, TextRenderer.font.stringWidth(labels[i]));
        }
        // Field tops are 28 pixels apart, starting 14 pixels above centre for each field; for
        // example, with 2 fields and centerY 160 the tops are 132 and 160.
        int top = GameCanvas.centerY - fields.length * 14;
        for (int i = 0; i < fields.length; i++) {
            // Each field starts 24 pixels right of the widest label and ends 24 pixels before the
            // screen's right edge.
            fields[i].x = 24 + labelWidth;
            fields[i].y = top + i * 28;
            fields[i].width = GameCanvas.screenWidth - fields[i].x - 24;
            fields[i].height = Screen.rowHeight + 2;
            fields[i].focused = i == 0;
        }
    }

    /** One field, OK runs the action; mode 2 masks it. */
    public void setup(String title, Action action, int mode) {
        TextField field = new TextField();
        field.setInputMode(mode);
        // The cancel command is this object, so its execute closes the form.
        setup(new TextField[] {field}, new String[] {""}, new Command("OK", action), new Command("Đóng", this), title);
    }

    public void open(Screen back) {
        this.back = back;
        opened = true;
        GameCanvas.clearKeys();
    }

    public void show() {
        // The return target is whatever screen is current at this moment.
        open(GameCanvas.currentScreen);
    }

    public void close() {
        opened = false;
        // back is reshown only when it is not already current, which avoids rerunning onHide and
        // the key clear.
        if (back != null && GameCanvas.currentScreen != back) {
            back.show();
        }
        // back is forgotten, so a second close only clears opened.
        back = null;
    }

    /** The close command of a one field form. */
    public void execute() {
        close();
    }

    public void handleKey(int key) {
        // Typed keys reach only the focused field.
        fields[focus].handleKey(key);
    }

    public void handleInput() {
        // Every field's blink counter advances, not just the focused one's.
        for (int i = 0; i < fields.length; i++) {
            fields[i].update();
        }
        int moved = focus;
        if (GameCanvas.keysPressed[2]) {
            // Adding fields.length before subtracting keeps the modulo non-negative; focus 0 of 3
            // fields becomes 2.
            moved = (focus + fields.length - 1) % fields.length;
        } else if (GameCanvas.keysPressed[8]) {
            moved = (focus + 1) % fields.length;
        } else if (GameCanvas.pointerPressed) {
            // If the pointer hits several fields, the last one wins. With no hit, focus stays
            // where it is.
            for (int i = 0; i < fields.length; i++) {
                if (GameCanvas.isPointerIn(fields[i].x, fields[i].y, fields[i].width, fields[i].height)) {
                    moved = i;
                }
            }
        }
        // The old field loses focus before the new one gains it, so exactly one field is focused
        // afterwards.
        fields[focus].focused = false;
        focus = moved;
        fields[focus].focused = true;
        Command command = null;
        if (GameCanvas.keysPressed[12]) {
            command = ok;
        } else if (GameCanvas.keysPressed[13]) {
            command = cancel;
        } else if (GameCanvas.keysPressed[5]) {
            // Key index 5 runs the focused field's own command, which opens the native editor.
            command = fields[focus].command;
        }
        if (command != null) {
            GameCanvas.clearKeys();
            command.action.execute();
        }
    }

    public void paint(Graphics g) {
        // The panel spans from 34 pixels above the first field to 14 pixels below the bottom of
        // the last one.
        int top = fields[0].y - 34;
        int bottom = fields[fields.length - 1].y + fields[0].height + 14;
        Effects.drawPanel(g, 10, top, GameCanvas.screenWidth - 20, bottom - top, 1);
        TextRenderer.drawTitle(g, title, GameCanvas.centerX, top + 6, 0xffff00, 0x6b3a12, Graphics.HCENTER | Graphics.TOP);
        for (int i = 0; i < fields.length; i++) {
            TextRenderer.drawText(g, labels[i], 18, fields[i].y + fields[i].height / 2, 0x6b3a12, 0xfff2cc,
                    Graphics.LEFT | Graphics.VCENTER);
            fields[i].paint(g);
        }
        // The centre label follows the focused field's command.
        ScreenPainter.drawSoftKeys(g, ok, fields[focus].command, cancel);
    }
}
