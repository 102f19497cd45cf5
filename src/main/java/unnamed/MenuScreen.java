/*
 * A list screen painted over the garden with two roles. As the lobby it lists the rooms given to
 * setItems, and its soft keys open the menu, join the selected room or exit. As the shop or
 * storage it shows one of setTabs' lists per tab, with the selected item's details below and a
 * quantity picker whose confirmation runs the center command. Selection and scrolling come from
 * the shared ScrollController, which reports each new index through handleKey and whose static
 * offsets place the rows.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class MenuScreen extends Screen {
    private static MenuScreen instance;
    private Vector items;
    /**
     * Painted under the list; show sets it to the garden, so paint relies on show having run
     * first.
     */
    private Screen activeView;
    public byte mode;
    public String title;
    // Shop and storage: one list per tab (DESIGN.md "Item codes"), bought in a chosen quantity.
    private static final String[] TAB_NAMES = {"Hạt giống", "Chậu", "Trang trí", "Chim", "Dụng cụ", "Phân bón",
            "Avatar", "Khác"};
    private static final int DETAIL_HEIGHT = 64;
    /**
     * Picks how details read the selected item: as a Hand with two prices and an optional
     * description, or as an ItemEntry with a count.
     */
    public boolean shopMode;
    /**
     * Indexes both tabs and TAB_NAMES and wraps within tabs.length, so tabs must not be longer
     * than TAB_NAMES.
     */
    public int tab;
    public int quantity = 1;
    public Command shopCommand = new Command("Đóng", new CloseShopAction());
    public Command storageCommand = new Command("Đóng", new CloseShopAction());
    /**
     * Non-null while the shop or storage is shown; setItems checks it to know it must restore the
     * lobby's commands.
     */
    private Vector[] tabs;
    private int shownTab;
    private Command[] lobbyCommands;
    private boolean picking;
    private int maxQuantity;
    private boolean quantityChosen;

    public static MenuScreen getInstance() {
        if (instance == null) {
            instance = new MenuScreen();
        }
        return instance;
    }

    public MenuScreen() {
        this.items = null;
        this.title = "";
        leftCommand = new Command("Menu", new MainMenuAction(this));
        centerCommand = new Command("Chọn", new PasswordAction(this));
        rightCommand = new Command("Thoát", new ExitAction(this));
    }

    /**
     * The scroller passes the newly selected index; receiving the current selection again means
     * the row was chosen twice, so the center command runs instead.
     */
    public final void handleKey(int key) {
        if (key == selectedIndex) {
            centerCommand.action.execute();
            return;
        }
        super.handleKey(key);
    }

    public final void setItems(Vector items) {
        if (tabs != null) {
            // Back from the shop or storage, whose lists belong to GameDataStore and stay whole.
            this.items = null;
            tabs = null;
            leftCommand = lobbyCommands[0];
            centerCommand = lobbyCommands[1];
            rightCommand = lobbyCommands[2];
        }
        // After the shop this.items is null, so only a lobby-owned list reaches clearVector.
        GameDataStore.clearVector(this.items);
        this.items = items;
        // The Overlay reads baseOffsetY before scroller.configure below resets the static offsets
        // to 0.
        Overlay.getInstance().configure(GameCanvas.screenHeight - 74, this.items.size() * 40, ScrollController.baseOffsetY);
        // Cell width equals total width, giving one column of 40-pixel rows, one per item.
        GameCanvas.scroller.configure(20, Screen.titleHeight + 25, GameCanvas.screenWidth - 40, 40, GameCanvas.screenWidth - 40,
                this.items.size() * 40, GameCanvas.screenWidth - 40,
                GameCanvas.screenHeight - Screen.titleHeight * 3 - 20, this.items.size());
    }

    public final void setTabs(Vector[] tabs, Command choose) {
        if (this.tabs == null) {
            // Saved only on first entry, so switching straight from shop to storage keeps the
            // lobby's commands rather than the shop's.
            lobbyCommands = new Command[] {leftCommand, centerCommand, rightCommand};
        }
        this.tabs = tabs;
        centerCommand = choose;
        picking = false;
        quantity = 1;
        refreshItems();
    }

    /** Shows the list of the current tab; the rows end above the selected item's details. */
    public final void refreshItems() {
        shownTab = tab;
        this.items = tabs[tab] != null ? tabs[tab] : new Vector();
        if (selectedIndex >= this.items.size()) {
            selectedIndex = 0;
        }
        // Example: screen height 320, soft keys 20 and title 20 give 320 - 20 - 64 - 20 - 25 = 191
        // pixels of rows.
        int viewHeight = GameCanvas.screenHeight - GameCanvas.softKeyHeight - DETAIL_HEIGHT - Screen.titleHeight - 25;
        Overlay.getInstance().configure(viewHeight, this.items.size() * 40, 0);
        GameCanvas.scroller.configure(20, Screen.titleHeight + 25, GameCanvas.screenWidth - 40, 40, GameCanvas.screenWidth - 40,
                this.items.size() * 40, GameCanvas.screenWidth - 40, viewHeight, this.items.size());
        GameCanvas.scroller.setSelected(selectedIndex);
        // The tab's name is the panel's title; left and right (or a tap on it) change the tab.
        Effects.getInstance().showTitle("<  " + TAB_NAMES[tab] + "  >", GameCanvas.screenWidth - 20, GameCanvas.screenHeight - 20, 1);
    }

    /** Opens (or closes) the quantity picker, from 1 to max. */
    public final void showQuantityPicker(boolean show, int max) {
        picking = show;
        maxQuantity = max;
        quantity = 1;
        quantityChosen = false;
    }

    /** True once, for the purchase that follows a confirmed quantity picker. */
    public final boolean hasQuantity() {
        boolean chosen = quantityChosen;
        quantityChosen = false;
        return chosen;
    }

    public final void handleInput() {
        if (picking) {
            // Left and right change the quantity by 1, up and down by 10; fire buys, right soft key
            // cancels.
            int step = GameCanvas.keys[6] ? 1 : GameCanvas.keys[4] ? -1 : GameCanvas.keys[2] ? 10 : GameCanvas.keys[8] ? -10 : 0;
            if (GameCanvas.pointerPressed) {
                step = GameCanvas.pointerX < GameCanvas.centerX ? -1 : 1;
            }
            // Cleared so one press changes the quantity only once and the scroller never sees it.
            GameCanvas.keys[2] = GameCanvas.keys[4] = GameCanvas.keys[6] = GameCanvas.keys[8] = false;
            // Example: quantity 5 with max 12 goes to 12 on +10 and to 1 on -10; a max below 1
            // still leaves 1.
            quantity = Math.max(1, Math.min(maxQuantity, quantity + step));
            if (GameCanvas.keysPressed[5] || GameCanvas.keysPressed[13]) {
                picking = false;
                // Set before the command runs, so its hasQuantity call returns true; the right
                // soft key closes the picker with false and runs nothing.
                quantityChosen = GameCanvas.keysPressed[5];
                GameCanvas.clearKeys();
                if (quantityChosen) {
                    centerCommand.action.execute();
                }
            }
            return;
        }
        if (tabs != null) {
            int step = GameCanvas.keys[6] ? 1 : GameCanvas.keys[4] ? -1 : 0;
            if (GameCanvas.pointerPressed && GameCanvas.pointerY < Screen.titleHeight + 25) {
                step = GameCanvas.pointerX < GameCanvas.centerX ? -1 : 1;
            }
            // Cleared so the scroller does not also move the selection with left and right.
            GameCanvas.keys[4] = GameCanvas.keys[6] = false;
            if (step != 0) {
                // Adding tabs.length keeps the sum non-negative: with 8 tabs, going left from 0
                // gives (0 - 1 + 8) % 8 = 7.
                tab = (tab + step + tabs.length) % tabs.length;
                selectedIndex = 0;
                refreshItems();
            }
        }
        // Skipped for an empty list, where the scroller's wrap-around on a backward move would set
        // the selection to -1.
        if (this.items != null && this.items.size() > 0) {
            GameCanvas.scroller.handlePointer();
        }
        super.handleInput();
    }

    public final void update() {
        if (tabs != null && shownTab != tab) {
            refreshItems();
        }
        // The rows follow the scroller once the pointer is up; the scroll bar glides after them.
        if (!GameCanvas.pointerDown && ScrollController.baseOffsetY != ScrollController.offsetY) {
            Overlay.getInstance().scrollTo(ScrollController.baseOffsetY, ScrollController.offsetY);
            ScrollController.baseOffsetY = ScrollController.offsetY;
        }
    }

    public final void show() {
        selectedIndex = 0;
        activeView = GameCanvas.currentScreen = GardenScreen.getInstance();
        Effects.getInstance().showTitle(title, GameCanvas.screenWidth - 20, GameCanvas.screenHeight - 20, 1);
        super.show();
    }

    /**
     * Called by the lobby's exit action: stops the shared scroller, leaves the lobby, then
     * requests garbage collection.
     */
    public static void clearResources() {
        GameCanvas.scroller.stop();
        GameController.getInstance().leaveLobby();
        System.gc();
    }

    public final void onHide() {
        Overlay.getInstance().scrollTo(ScrollController.baseOffsetY, ScrollController.offsetY);
    }

    public final void paint(Graphics graphics) {
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Translation is reset after the garden so the effects and the list start from screen
        // coordinates.
        activeView.paint(graphics);
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        Effects.getInstance().paint(graphics);
        graphics.translate(0, Screen.titleHeight + 25);
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        Overlay.getInstance().paint(graphics, GameCanvas.screenWidth - 15, 0);
        PageRange pageRange = GameCanvas.visibleRange(ScrollController.baseOffsetY, 40, this.items.size(), 1,
                GameCanvas.screenHeight - 40);
        int rowY = 40 * pageRange.start;
        graphics.setClip(0, 0, GameCanvas.screenWidth,
                GameCanvas.screenHeight - 50 - Screen.titleHeight + (GameCanvas.screenWidth < 150 ? 10 : 0));
        graphics.translate(0, -ScrollController.baseOffsetY);
        for (int index = pageRange.start; index < pageRange.end; ++index) {
            if (index == this.selectedIndex) {
                // Rows are 36 pixels tall on a 40-pixel pitch; only the selected one gets a frame.
                Effects.drawFrame(graphics, 14, rowY, GameCanvas.screenWidth - 30, 36, 2);
            }
            ((ListItem) this.items.elementAt(index)).paint(graphics, 14, rowY, GameCanvas.screenWidth - 28, 36);
            rowY += 40;
        }
        if (tabs != null) {
            paintDetails(graphics);
        }
        super.paint(graphics);
    }

    public final ListItem getCurrentItem() {
        // Null on an empty list or an out-of-range selection; PasswordAction checks for that.
        if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
            return (ListItem) this.items.elementAt(this.selectedIndex);
        }
        return null;
    }

    // The selected item's details and the quantity picker.
    private void paintDetails(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        ListItem item = getCurrentItem();
        if (item != null) {
            int y = GameCanvas.screenHeight - GameCanvas.softKeyHeight - DETAIL_HEIGHT;
            int lineHeight = TextRenderer.font.getHeight() + 1;
            Effects.drawPanel(g, 10, y, GameCanvas.screenWidth - 20, DETAIL_HEIGHT - 2, 0);
            TextRenderer.drawText(g, item.name, 18, y + 4, 0xffff00, 0x6b3a12, Graphics.LEFT | Graphics.TOP);
            String text;
            if (shopMode) {
                Hand hand = (Hand) item;
                text = "Gold: " + hand.values[0] + "   Dina: " + hand.values[1] + (hand.description != null ? "\n" + hand.description : "");
            } else {
                text = "Số lượng: " + ((ItemEntry) item).count;
            }
            Vector lines = DialogScreen.wrap(text, GameCanvas.screenWidth - 36);
            // Lines stop before overflowing the panel: with lineHeight 15, i = 2 fails because 4 *
            // 15 = 60 is not below 60, so two lines show under the name.
            for (int i = 0; i < lines.size() && (i + 2) * lineHeight < DETAIL_HEIGHT - 4; i++) {
                TextRenderer.drawText(g, (String) lines.elementAt(i), 18, y + 4 + (i + 1) * lineHeight, 0x6b3a12, 0xfff2cc,
                        Graphics.LEFT | Graphics.TOP);
            }
        }
        if (picking) {
            Effects.drawPanel(g, GameCanvas.centerX - 60, GameCanvas.centerY - 20, 120, 40, 1);
            TextRenderer.drawText(g, "Số lượng: < " + quantity + " >", GameCanvas.centerX, GameCanvas.centerY, 0x6b3a12, 0xfff2cc,
                    Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
