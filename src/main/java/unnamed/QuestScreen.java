/*
 * Singleton screen that turns a quest into a flat list of text lines once in show, then paints
 * those lines over the garden every frame. Each task text gets a dash prefix and is word-wrapped
 * to the screen width less 24. The rewards follow a heading line, and amounts of zero or below are
 * left out. The caller supplies the left and center commands; the right command returns to the
 * screen shown before.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * A quest: its tasks (ListItem rows, the name is the task's text) and its rewards (Gold, Dina,
 * experience and ItemEntry items).
 */
final class QuestScreen extends Screen {
    private static QuestScreen instance;
    private String title;
    private Vector lines = new Vector();

    static QuestScreen getInstance() {
        if (instance == null) {
            instance = new QuestScreen();
        }
        return instance;
    }

    void show(String title, Vector tasks, Vector rewardItems, int gold, int dina, int experience, Command left, Command center) {
        this.title = title;
        // The instance is reused, so this clear keeps lines from an earlier quest from piling up.
        lines.removeAllElements();
        for (int i = 0; i < tasks.size(); i++) {
            // A task may wrap into several lines, and they are added in order. Each element of
            // tasks must be a ListItem, or the cast throws.
            Vector wrapped = DialogScreen.wrap("- " + ((ListItem) tasks.elementAt(i)).name, GameCanvas.screenWidth - 24);
            for (int j = 0; j < wrapped.size(); j++) {
                lines.addElement(wrapped.elementAt(j));
            }
        }
        // The heading is always added, even when no reward line follows it.
        lines.addElement("Phần thưởng:");
        // Only positive amounts make a line, so a gold value of 0 adds nothing.
        if (gold > 0) {
            lines.addElement("+" + gold + " Gold");
        }
        if (dina > 0) {
            lines.addElement("+" + dina + " Dina");
        }
        if (experience > 0) {
            lines.addElement("+" + experience + " kinh nghiệm");
        }
        for (int i = 0; i < rewardItems.size(); i++) {
            ItemEntry item = (ItemEntry) rewardItems.elementAt(i);
            lines.addElement("+" + item.count + " " + item.name);
        }
        leftCommand = left;
        centerCommand = center;
        // As in the profile screen, reshowing while already current keeps the earlier close
        // target.
        if (GameCanvas.currentScreen != this) {
            rightCommand = new Command("Đóng", new ReturnAction(GameCanvas.currentScreen));
        }
        show();
    }

    public void paint(Graphics g) {
        GardenScreen.getInstance().paint(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        Effects.drawPanel(g, 4, 4, GameCanvas.screenWidth - 8, GameCanvas.screenHeight - GameCanvas.softKeyHeight - 8, 0);
        TextRenderer.drawTitle(g, title, GameCanvas.centerX, 8, 0xffff00, 0x6b3a12, Graphics.HCENTER | Graphics.TOP);
        int lineHeight = TextRenderer.font.getHeight() + 2;
        // Line i is placed at y 32 + i × lineHeight with no scroll offset.
        for (int i = 0; i < lines.size(); i++) {
            TextRenderer.drawText(g, (String) lines.elementAt(i), 12, 32 + i * lineHeight, 0x6b3a12, 0xfff2cc, Graphics.LEFT | Graphics.TOP);
        }
        super.paint(g);
    }
}
