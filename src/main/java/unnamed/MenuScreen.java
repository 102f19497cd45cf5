package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Room list screen. getInstance shares one instance, but the constructor is public.
 */
public final class MenuScreen extends Screen {
    private static MenuScreen instance;
    private Vector items;
    private Screen activeView;
    public byte mode;
    public String title;

    public static MenuScreen getInstance() {
        if (instance == null) {
            instance = new MenuScreen();
        }
        return instance;
    }

    public MenuScreen() {
        this.items = null;
        this.title = "";
        leftCommand = new MenuItem("Menu", new MainMenuAction(this));
        centerCommand = new MenuItem("Chọn", new PasswordAction(this));
        rightCommand = new MenuItem("Thoát", new ExitAction(this));
    }

    public final void handleKey(int key) {
        // key carries the index picked by the scroller. Picking the row that is already selected
        // runs the center command.
        if (key == selectedIndex) {
            centerCommand.action.perform();
            return;
        }
        super.handleKey(key);
    }

    public final void setItems(Vector items) {
        // The previous list is cleared before the new one replaces it.
        VectorUtils.clear(this.items);
        this.items = items;
        // Rows are 40 px high, so content height is 40 × item count; five rooms give 200.
        Overlay.getInstance().configure(GameCanvas.height - 74, this.items.size() * 40, ScrollController.baseOffsetY);
        GameCanvas.scroller.configure(20, Screen.titleHeight + 25, GameCanvas.width - 40, 40, GameCanvas.width - 40,
                this.items.size() * 40, GameCanvas.width - 40,
                GameCanvas.height - Screen.titleHeight * 3 - 20, this.items.size());
    }

    public final void onShow() {
        selectedIndex = 0;
        // The garden screen becomes the current screen and is painted under the menu rows.
        activeView = GameCanvas.currentScreen = GardenScreen.getInstance();
        Effects.getInstance().showTitle(title, GameCanvas.width - 20, GameCanvas.height - 20, 1);
        super.onShow();
    }

    public static void clearResources() {
        GameCanvas.scroller.stop();
        GameController.getInstance().leaveLobby();
        System.gc();
    }

    public final void onHide() {
        Overlay.getInstance().scrollTo(ScrollController.baseOffsetY, ScrollController.offsetY);
    }

    public final void paint(Graphics graphics) {
        graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        activeView.paint(graphics);
        // Resets translation to the origin so effects draw in screen coordinates.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        Effects.getInstance().paint(graphics);
        Graphics graphics1 = graphics;
        MenuScreen self = this;
        graphics1.translate(0, Screen.titleHeight + 25);
        graphics1.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        Overlay.getInstance().paint(graphics1, GameCanvas.width - 15, 0);
        PageRange pageRange = GameCanvas.visibleRange(ScrollController.baseOffsetY, 40, self.items.size(), 1,
                GameCanvas.height - 40);
        // Starts at the first visible row; with start 3, rowY is 120.
        int rowY = 0 + 40 * pageRange.start;
        graphics1.setClip(0, 0, GameCanvas.width,
                GameCanvas.height - 50 - Screen.titleHeight + (GameCanvas.width < 150 ? 10 : 0));
        // Shifts by the shared scroll offset so rows are drawn in list coordinates.
        graphics1.translate(0, -ScrollController.baseOffsetY);
        for (int index = pageRange.start; index < pageRange.end; ++index) {
            if (index == self.selectedIndex) {
                Effects.drawFrame(graphics1, 14, rowY, GameCanvas.width - 30, 36, 2);
            }
            ListItem item;
            (item = (ListItem) self.items.elementAt(index)).paint(graphics1, 14, rowY, GameCanvas.width - 28, 36);
            rowY += 40;
        }
        super.paint(graphics);
    }

    public final ListItem getCurrentItem() {
        // Returns null for an index out of range, including an empty list.
        if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
            return (ListItem) this.items.elementAt(this.selectedIndex);
        }
        return null;
    }
}
