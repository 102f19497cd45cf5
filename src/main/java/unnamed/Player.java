package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * A player: the one logged in (SkyGardenMidlet.player), a friend, a ranking row or a seat at the
 * card table. experience counts within the level; level * 100 of it makes the next level.
 * Whoever fills in name, level, gold or dina calls refreshStats() for the info box.
 */
public final class Player extends ListItem {
    int level = 1;
    int experience;
    int gold;
    int dina;
    int avatarId;
    Avatar avatar;
    boolean profileLoaded;
    boolean isFriend;
    /** counts[0]: the points this player has won at the card table. */
    int[] counts = new int[1];
    int infoWidth;
    int infoHeight;
    private String[] infoLines;
    private String speech;
    private int speechTime;

    public Player() {
        applyAvatar(0);
    }

    void applyAvatar(int avatarId) {
        this.avatarId = avatarId;
        avatar = new Avatar(avatarId);
    }

    /** currency 0 is Gold, 1 is Dina. */
    void earn(int amount, int currency) {
        if (currency == 0) {
            gold += amount;
        } else {
            dina += amount;
        }
        refreshStats();
    }

    void pay(int amount, int currency) {
        earn(-amount, currency);
    }

    /** Returns true when the player goes up a level. */
    boolean addExperience(int amount) {
        int oldLevel = level;
        experience += amount;
        while (experience >= level * 100) {
            experience -= level * 100;
            level++;
        }
        refreshStats();
        return level > oldLevel;
    }

    void refreshStats() {
        infoLines = new String[3];
        infoLines[0] = new StringBuffer(name).append(" - Cấp ").append(level).toString();
        infoLines[1] = new StringBuffer("Gold: ").append(gold).toString();
        infoLines[2] = new StringBuffer("Dina: ").append(dina).toString();
        infoWidth = 0;
        for (int i = 0; i < 3; i++) {
            infoWidth = Math.max(infoWidth, TextRenderer.font.stringWidth(infoLines[i]));
        }
        infoWidth += 36;
        infoHeight = TextRenderer.font.getHeight() * 3 + 6;
    }

    void say(String text) {
        speech = text;
        speechTime = 60;
    }

    void update() {
        if (speechTime > 0 && --speechTime == 0) {
            speech = null;
        }
    }

    /** The box with name, level, Gold and Dina at the top of the garden. */
    void drawInfo(Graphics g, int x, int y) {
        if (infoLines == null) {
            refreshStats();
        }
        Effects.drawPanel(g, x, y, infoWidth, infoHeight, 0);
        avatar.sprite.setPosition(x + 4, y + (infoHeight - avatar.sprite.height) / 2);
        avatar.sprite.paint(g);
        int lineHeight = TextRenderer.font.getHeight();
        TextRenderer.drawText(g, infoLines[0], x + 32, y + 3, 0x6b3a12, 0xfff2cc, Graphics.LEFT | Graphics.TOP);
        TextRenderer.drawText(g, infoLines[1], x + 32, y + 3 + lineHeight, 0x9c6a00, 0xfff2cc, Graphics.LEFT | Graphics.TOP);
        TextRenderer.drawText(g, infoLines[2], x + 32, y + 3 + lineHeight * 2, 0x1d6b2c, 0xfff2cc, Graphics.LEFT | Graphics.TOP);
    }

    /** Draws the player at a card table seat (0 bottom, 1 left, 2 top, 3 right). */
    void draw(Graphics g, int x, int y, int seat) {
        avatar.sprite.setPosition(x, y);
        avatar.sprite.paint(g);
        int middle = x + avatar.sprite.getWidth() / 2;
        int bottom = y + avatar.sprite.height;
        TextRenderer.drawText(g, name, middle, bottom, 0xffffff, 0, Graphics.HCENTER | Graphics.TOP);
        if (speech != null) {
            int width = TextRenderer.font.stringWidth(speech) + 8;
            int height = TextRenderer.font.getHeight() + 4;
            int left = Math.max(0, Math.min(middle - width / 2, GameCanvas.screenWidth - width));
            int top = seat == 2 ? bottom + height : y - height - 2;
            g.setColor(0xffffff);
            g.fillRoundRect(left, top, width, height, 8, 8);
            g.setColor(0);
            g.drawRoundRect(left, top, width, height, 8, 8);
            g.setFont(TextRenderer.font);
            g.drawString(speech, left + 4, top + 2, Graphics.LEFT | Graphics.TOP);
        }
    }

    public void paint(Graphics g, int x, int y, int w, int h) {
        super.paint(g, x, y, w, h);
        TextRenderer.drawText(g, "Cấp " + level, x + w - 6, y + h / 2, 0xffff00, 0, Graphics.RIGHT | Graphics.VCENTER);
    }
}
