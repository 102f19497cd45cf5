/*
 * Base for full screens. show swaps GameCanvas.currentScreen and calls onHide on the screen it
 * replaces. handleInput runs the left, right or center Command for the key pressed, and paint
 * draws the soft key bar; the subclasses shown call it after their own drawing. Static fields hold
 * shared layout values and one list of particle effects: updateEffects advances and prunes them,
 * and paintEffects draws them.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Base of the full screens: soft key commands, the list selection and the shared effects.
 */
public abstract class Screen {
    public static int panelY;
    public static int rowHeight = 16;
    public static int titleHeight = 20;
    public static int scrollFraction;
    public static int scrollSpeed;
    public static boolean transitionActive;
    public static int unreadCount;
    private static final Vector effects = new Vector();
    public Command leftCommand;
    public Command rightCommand;
    public Command centerCommand;
    public int selectedIndex;
    public int targetScrollY;

    /** Makes this screen current. */
    public void show() {
        // onHide is skipped when this screen is shown again while already current.
        if (GameCanvas.currentScreen != null && GameCanvas.currentScreen != this) {
            GameCanvas.currentScreen.onHide();
        }
        GameCanvas.currentScreen = this;
        // Clearing the keys keeps the press that opened this screen from also acting on it.
        GameCanvas.clearKeys();
    }

    public void onHide() {
    }

    public void update() {
    }

    /** Runs the command of the soft key or fire key pressed this frame. */
    public void handleInput() {
        Command command = null;
        // Only one command runs per frame. If several keys are down, index 12 wins over 13, and 13
        // wins over 5.
        if (GameCanvas.keysPressed[12]) {
            command = leftCommand;
        } else if (GameCanvas.keysPressed[13]) {
            command = rightCommand;
        } else if (GameCanvas.keysPressed[5]) {
            command = centerCommand;
        }
        if (command != null) {
            // The keys are cleared before execute, so a new screen shown by the action does not
            // see the same press.
            GameCanvas.clearKeys();
            command.action.execute();
        }
    }

    public void handleKey(int key) {
        selectedIndex = key;
    }

    public void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        ScreenPainter.drawSoftKeys(g, leftCommand, centerCommand, rightCommand);
    }

    static void addEffect(Particle effect) {
        effects.addElement(effect);
    }

    public static void updateEffects() {
        // Walking backwards means removeElementAt never shifts an unvisited effect into the index
        // just checked.
        for (int i = effects.size() - 1; i >= 0; i--) {
            Particle effect = (Particle) effects.elementAt(i);
            effect.update();
            if (!effect.alive) {
                effects.removeElementAt(i);
            }
        }
    }

    public static void paintEffects(Graphics g) {
        for (int i = 0; i < effects.size(); i++) {
            Particle effect = (Particle) effects.elementAt(i);
            // Each effect is drawn at its own stored position.
            effect.draw(g, effect.x, effect.y);
        }
    }
}
