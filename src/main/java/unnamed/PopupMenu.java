/*
 * A popup list of commands. show measures the widest label, places the box from an anchor and
 * starts the slide-in. handleInput runs the slide first, then moves a wrapping selection or runs
 * the chosen command's action. paint draws the box lowered by the remaining slide, with an
 * optional title row above it, and draws the popup's own soft keys.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * A popup list of commands over the screen. It slides in while animating; a locked menu stays open
 * after a choice.
 */
public final class PopupMenu {
    private static final int ROW = 20;
    private static final Command CHOOSE = new Command("Chọn", null);
    private static final Command CLOSE = new Command("Đóng", null);
    public boolean visible;
    public boolean locked;
    public boolean animating;
    public String title;
    private Vector commands;
    private int selected;
    private int x;
    private int y;
    private int width;
    private int slide;

    public void show(Vector commands, int selected) {
        show(commands, GameCanvas.centerX, GameCanvas.screenHeight - GameCanvas.softKeyHeight - 4,
                Graphics.HCENTER | Graphics.BOTTOM);
        // Set after the general show, which resets the selection to 0.
        this.selected = selected;
    }

    public void show(Vector commands, int x, int y, int anchor) {
        this.commands = commands;
        this.selected = 0;
        this.title = null;
        width = 0;
        for (int i = 0; i < commands.size(); i++) {
            width = Math.max(width, TextRenderer.font.stringWidth(((Command) commands.elementAt(i)).label));
        }
        // The 24 extra pixels leave room for the label's 12-pixel indent on both sides.
        width += 24;
        int height = commands.size() * ROW + 8;
        // Only HCENTER, RIGHT, BOTTOM and VCENTER are tested. Any other anchor treats x and y as
        // the top-left corner.
        this.x = (anchor & Graphics.HCENTER) != 0 ? x - width / 2 : (anchor & Graphics.RIGHT) != 0 ? x - width : x;
        this.y = (anchor & Graphics.BOTTOM) != 0 ? y - height : (anchor & Graphics.VCENTER) != 0 ? y - height / 2 : y;
        // The box starts a full height below its place and rises as slide shrinks.
        slide = height;
        animating = true;
        visible = true;
        GameCanvas.clearKeys();
    }

    public void handleInput() {
        if (animating) {
            // Each frame slide loses half plus one. A two-row menu 48 high goes 48, 23, 11, 5, 2,
            // 0, so input is ignored for five frames.
            slide -= slide / 2 + 1;
            animating = slide > 0;
            slide = Math.max(slide, 0);
            return;
        }
        int count = commands.size();
        int chosen = -1;
        if (GameCanvas.keysPressed[2]) {
            // Adding count before subtracting keeps the index from going negative, so moving up
            // from row 0 wraps to the last row.
            selected = (selected + count - 1) % count;
        } else if (GameCanvas.keysPressed[8]) {
            selected = (selected + 1) % count;
        } else if (GameCanvas.keysPressed[5] || GameCanvas.keysPressed[12]) {
            chosen = selected;
        } else if (GameCanvas.keysPressed[13]) {
            visible = false;
        } else if (GameCanvas.pointerPressed) {
            if (GameCanvas.isPointerIn(x, y + 4, width, count * ROW)) {
                // Rows start 4 pixels below the box top, the same padding paint uses.
                chosen = (GameCanvas.pointerY - y - 4) / ROW;
            } else {
                visible = false;
            }
        }
        if (chosen >= 0 && chosen < count) {
            selected = chosen;
            // The popup is hidden before the action runs, so an action that calls show makes it
            // visible again with new commands.
            if (!locked) {
                visible = false;
            }
            // Keys are cleared before the action runs, so whatever the action opens does not see
            // this press.
            GameCanvas.clearKeys();
            ((Command) commands.elementAt(chosen)).action.execute();
        }
    }

    public void paint(Graphics g) {
        // A title makes the panel one row taller, growing upward, so the command rows stay in the
        // place that handleInput tests.
        int top = y + slide;
        int height = commands.size() * ROW + 8;
        if (title != null) {
            Effects.drawPanel(g, x, top - ROW, width, height + ROW, 0);
            TextRenderer.drawText(g, title, x + width / 2, top - ROW + 4, 0xffff00, 0x6b3a12, Graphics.HCENTER | Graphics.TOP);
        } else {
            Effects.drawPanel(g, x, top, width, height, 0);
        }
        for (int i = 0; i < commands.size(); i++) {
            int rowY = top + 4 + i * ROW;
            if (i == selected) {
                g.setColor(0xe8a040);
                g.fillRect(x + 4, rowY, width - 8, ROW);
            }
            TextRenderer.drawText(g, ((Command) commands.elementAt(i)).label, x + 12, rowY + ROW / 2, 0xffffff, 0x6b3a12,
                    Graphics.LEFT | Graphics.VCENTER);
        }
        // These soft-key commands have null actions because handleInput reads those keys itself.
        ScreenPainter.drawSoftKeys(g, CHOOSE, null, CLOSE);
    }
}
