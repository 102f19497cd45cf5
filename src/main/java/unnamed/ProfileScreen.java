/*
 * Singleton screen that shows one player's avatar and stats over the painted garden. show stores
 * the player, builds the soft key commands and makes the screen current. paint reads that stored
 * player every frame, so show must run before the first paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.SkyGardenMidlet;

/**
 * A player's profile: avatar, level, experience and money.
 */
final class ProfileScreen extends Screen {
    private static ProfileScreen instance;
    private Player player;

    static ProfileScreen getInstance() {
        if (instance == null) {
            instance = new ProfileScreen();
        }
        return instance;
    }

    void show(Player player) {
        this.player = player;
        // The back command captures the previous screen only when arriving from another screen.
        // Showing again while already current keeps the old target, so back never points at this
        // screen.
        if (GameCanvas.currentScreen != this) {
            rightCommand = new Command("Quay lại", new ReturnAction(GameCanvas.currentScreen));
        }
        // One's own profile offers the password change and the daily quest.
        boolean own = player == SkyGardenMidlet.player;
        // This is a reference comparison, so only the exact object held in SkyGardenMidlet.player
        // counts as one's own. For anyone else both commands become null, so they are neither
        // drawn nor run.
        leftCommand = own ? new Command("Đổi MK", new ChangePasswordAction(GardenScreen.getInstance(), null)) : null;
        centerCommand = own ? new Command("Nhiệm vụ", new QuestAcceptedAction(GardenScreen.getInstance(), 0, 0)) : null;
        show();
    }

    public void paint(Graphics g) {
        GardenScreen.getInstance().paint(g);
        // The garden's paint may leave a translation set; resetting it to zero keeps the panel
        // coordinates absolute.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        Effects.drawPanel(g, 4, 4, GameCanvas.screenWidth - 8, GameCanvas.screenHeight - GameCanvas.softKeyHeight - 8, 0);
        TextRenderer.drawTitle(g, "Cá nhân", GameCanvas.centerX, 8, 0xffff00, 0x6b3a12, Graphics.HCENTER | Graphics.TOP);
        player.avatar.sprite.setPosition(14, 34);
        player.avatar.sprite.paint(g);
        String[] lines = {player.name, "ID: " + player.id, "Cấp: " + player.level,
                "Kinh nghiệm: " + player.experience + "/" + player.level * 100, "Gold: " + player.gold, "Dina: " + player.dina};
        // Rows start at y 34 beside the avatar and are spaced one font height plus 2 pixels apart.
        int lineHeight = TextRenderer.font.getHeight() + 2;
        for (int i = 0; i < lines.length; i++) {
            TextRenderer.drawText(g, lines[i], 46, 34 + i * lineHeight, 0x6b3a12, 0xfff2cc, Graphics.LEFT | Graphics.TOP);
        }
        // The soft key bar is drawn last, on top of the panel.
        super.paint(g);
    }
}
