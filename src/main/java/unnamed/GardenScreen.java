/*
 * Runs the main garden view. It lays out rows of six plots, with a row of animal slots over every
 * plot row above the first, scrolls them vertically, and animates birds or particles in the sky.
 * It also turns key and pointer input into cursor moves, slot swaps and popup menus. loadGarden
 * must run before update, paint or handleInput, because they read the plots, animals, rowY and
 * columnX arrays it builds; play later grows those arrays by one row. A one-second timer task and
 * the per-frame update and paint calls share the static scrollY and maxScrollY and the inherited
 * targetScrollY, which paint eases towards. The on* methods apply incoming results to plots,
 * animals, the player and GameDataStore and start visual effects, while the Command fields wrap
 * action objects that reach back into private state through the static accessors.
 */
package unnamed;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.SkyGardenMidlet;

public final class GardenScreen extends Screen {

    public static int loadCounter = 0;
    /**
     * Chooses the dialog onFriendList opens: 0 the friends list with chat and visit commands, 1
     * the gift dialog, 2 the invite list; any other value opens nothing.
     */
    public static int socialMode;
    /**
     * Vertical offset applied with graphics.translate in paint; positive values shift the content
     * down and bring higher rows into view. paint keeps it between 0 and maxScrollY.
     */
    public static int scrollY = 0;
    /**
     * Largest allowed scrollY: contentHeight minus screenHeight, or 0 when everything fits.
     * loadGarden and play recompute it.
     */
    public static int maxScrollY;
    /**
     * The friend whose garden is shown, found by id in the stored friends list. It is null in the
     * own garden or when the owner is not in that list, and paint and pointer taps then use the
     * local player's info box.
     */
    public Player visitedPlayer = null;
    /**
     * Runs RefreshTask every second from construction on, on the timer's own thread.
     */
    private final Timer refreshTimer;

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static GardenScreen instance = null;

    /**
     * True while another player's garden is loaded; loadGarden sets it by comparing ownerId with
     * the local player's id.
     */
    boolean isVisitingFriend;

    /**
     * Number of plot rows drawn, also used by drawAnimals. After play it stays one lower than
     * plots.length / 6 until the unfolding animation in paint ends.
     */
    int rowCount = 1;

    /**
     * Rows with an index below this value get the unlocked tile and bar in paint; rows at or above
     * it get the locked ones.
     */
    int unlockedRows;

    /**
     * Plot slots indexed row * 6 + column, with row 0 at the bottom of the screen. update,
     * drawPlots and the slot lookups assume whole rows of six.
     */
    GiftEntry[] plots;

    /**
     * Decoration slots, one row fewer than plots: animal row i is drawn and hit-tested at rowY[i +
     * 1], on top of plot row i + 1.
     */
    AnimalSlot[] animals;

    /**
     * Cursor positions: index 0 points into plots and index 1 into animals. activeTab selects
     * which one the keys move.
     */
    int[] cursor;

    /**
     * 0 when the plot cursor is active, 1 for the animal cursor. It is also added to the row index
     * when recentring, because animal rows sit one plot row higher.
     */
    int activeTab;

    /**
     * Baseline y of each plot row in content coordinates; it decreases as the row index grows.
     * AnimalEntry.rowYs points at the same array.
     */
    int[] rowY;

    /**
     * Horizontal centres of the six columns, shared by every row.
     */
    int[] columnX;
    /**
     * Total scrollable height: bottom floor, soft key area, two floor tiles per row, the roof and
     * 100 pixels of margin.
     */
    private int contentHeight;

    /**
     * Half-height of the open band in the transition flash. It grows by 15 per frame and goes back
     * to 0 once it reaches centerY.
     */
    private int flashOffset = 0;

    /**
     * Id of the garden owner passed to the last loadGarden call.
     */
    int ownerId;

    /**
     * Slot where the current move started. The select key sends a move request only when the
     * cursor is on a different slot.
     */
    int pendingSlot;

    /**
     * While true, paint draws an extra row whose locked bar grows to the right; play sets it.
     */
    private boolean rowExpanding = false;

    /**
     * Right-hand limit for the growing bar, in pixels. It starts at 20 and rises by 3 in each
     * painted frame.
     */
    private int expandX = 20;
    /**
     * Vertical offset of the animal slots below their plot row's baseline.
     */
    private int animalRowOffset = 20;

    /**
     * When true, cursor keys and taps carry the selected slot to empty slots instead of only
     * moving the cursor.
     */
    private boolean moveMode = false;

    /**
     * Seven birds flown across the sky when the alternate theme is off.
     */
    private Bird[] birds;

    /**
     * AnimalEntry sprites walking over the garden. In the own garden this is the same Vector as
     * GameDataStore's animals.
     */
    Vector sprites;

    /**
     * Ranking category read by onRanking: 0, 1 or 2; it is -1 until set.
     */
    public int categoryIndex;

    /**
     * Values kept for the action objects; only the static accessors near the end read or write
     * them.
     */
    private int pendingActionId;

    private int pendingTargetId;

    private boolean pendingFlag;

    /**
     * Drawn at the bottom of the content in every paint, so it must be set before the first paint.
     */
    public Image backgroundImage;

    /**
     * Soft key and popup entries. Each wraps an action object built with this screen, which calls
     * back through the accessors.
     */
    private Command featuresItem;

    private Command actionItem;

    public Command shopItem;

    public Command storageItem;

    private Command miniGameItem;

    private Command profileItem;

    private Command friendsItem;

    private Command actionCommand;

    private Command operateItem;

    private Command caroItem;

    private Command spinItem;

    private Command levelUpItem;

    private Command infoItem;

    private Command journalItem;

    private Command backItem;

    /**
     * Left soft key in the own garden, created by createMenuCommand.
     */
    private Command mainContextMenuItem;

    /**
     * Right soft key in the own garden; homeItem replaces it while visiting.
     */
    private Command chooseItem;

    private Command homeItem;

    private Command closeItem;

    private Command waterItem;

    private Command tillItem;

    private Command pestItem;

    private Command fertilizeItem;

    private Command decorateItem;

    private Command moveItem;

    private Command storeItem;

    private Command moveSlotItem;

    private Command upgradeItem;

    private Command storeSlotItem;

    private Command flowerItem;

    private Command borrowItem;

    /**
     * Rescue command of the last accepted daily quest, or null. Every onDailyQuest call with a
     * quest number resets it.
     */
    private Command rewardItem;

    private Command harvestItem;

    private Command waterAllItem;

    private Command loanItem;

    /**
     * Item offered in the gift dialog. showGiftDialog reads its name, so it must be set before
     * that dialog opens.
     */
    public ItemEntry selectedProduct;

    /**
     * Builds every command, the seven birds and the soft keys, then starts the refresh timer at
     * once. Plots, animals, rowY and the sprite list come later from loadGarden.
     */
    public GardenScreen() {
        this.categoryIndex = -1;
        this.sprites = new Vector();
        this.pendingActionId = -1;
        this.pendingTargetId = -1;
        this.pendingFlag = false;
        this.cursor = new int[2];
        this.cursor[1] = this.cursor[0] = 0;
        this.activeTab = 0;
        this.operateItem = new Command("Thao tác", new OperateAction(this));
        this.backItem = new Command("Quay lại", new BackAction(this));
        this.featuresItem = new Command("Chức năng", new FeaturesAction(this));
        this.actionItem = new Command("Thao tác", new ActionMenuAction(this));
        this.shopItem = new Command("Cửa hàng", new ShopAction(this));
        this.storageItem = new Command("Kho", new StorageAction(this));
        this.miniGameItem = new Command("Game Mini", new MiniGameAction(this));
        this.profileItem = new Command("Cá Nhân", new ProfileAction(this));
        this.friendsItem = new Command("Bạn bè", new FriendsAction(this));
        this.actionCommand = new Command("Thao tác", new ActionListAction(this));
        this.caroItem = new Command("Caro", new CaroAction(this));
        this.spinItem = new Command("Quay số", new SpinAction(this));
        this.levelUpItem = new Command("Tiến lên", new LevelUpAction(this));
        this.infoItem = new Command("Thông tin", new InfoAction(this));
        this.journalItem = new Command("Nhật ký", new JournalAction(this));
        this.waterItem = new Command("Tưới nước", new WaterAction(this));
        this.fertilizeItem = new Command("Phân bón", new FertilizeAction(this));
        this.tillItem = new Command("Làm đất", new TillAction(this));
        this.harvestItem = new Command("Thu hoạch", new HarvestAction(this));
        this.loanItem = new Command("Lượm tiền", new LoanAction(this));
        this.waterAllItem = new Command("Tưới nước", new WaterAllAction(this));
        this.pestItem = new Command("Bắt sâu", new PestAction(this));
        this.decorateItem = new Command("Trang trí", new DecorateAction(this));
        this.moveItem = new Command("Di chuyển", new MoveAction(this));
        this.storeItem = new Command("Cất vào kho", new StoreAction(this));
        this.moveSlotItem = new Command("Di chuyển", new MoveSlotAction(this));
        this.upgradeItem = new Command("Nâng cấp", new UpgradeAction(this));
        this.storeSlotItem = new Command("Cất vào kho", new StoreSlotAction(this));
        this.flowerItem = new Command("Hoa", new FlowerAction(this));
        this.borrowItem = new Command("Lượm tiền", new BorrowAction(this));
        this.columnX = new int[6];
        this.birds = new Bird[7];
        // Positions and kinds come from VectorUtils.randomInt. kind later indexes birdImages and
        // sets the flying speed in update.
        for (int i = 0; i < 7; ++i) {
            this.birds[i] = new Bird(VectorUtils.randomInt(GameCanvas.screenWidth), VectorUtils.randomInt(GameCanvas.centerY) + 20, Math.abs(VectorUtils.randomInt(2)) % 3);
        }
        // Creates mainContextMenuItem, which the following lines install as the left soft key;
        // without this call, leftCommand would be null.
        this.createMenuCommand();
        this.homeItem = new Command("Về nhà", new HomeAction(this));
        this.closeItem = new Command("Đóng", new CloseAction(this));
        this.chooseItem = new Command("Chọn", new ChooseAction(this));
        this.leftCommand = this.mainContextMenuItem;
        this.rightCommand = this.chooseItem;
        this.refreshTimer = new Timer();
        // Delay 0 and period 1000 ms. RefreshTask runs on the Timer's thread, separately from the
        // paint and update calls.
        this.refreshTimer.schedule(new RefreshTask(this), 0L, 1000L);
    }

    /**
     * Replaces the whole garden with a fresh snapshot. It resets the cursors and scroll, lays out
     * rows and columns, attaches the sprite list and picks own-garden or visiting soft keys.
     * plotList is read as whole rows of six: for example, 12 plots give rowCount 2 and indices 0
     * to 11. unlocked becomes unlockedRows.
     */
    public final void loadGarden(int ownerId, GiftEntry[] plotList, Vector spriteList, AnimalSlot[] animalList, int unlocked) {
        // Stops any unfolding row animation left over from play, because the new layout replaces
        // it.
        this.expandX = 20;
        this.rowExpanding = false;
        this.ownerId = ownerId;
        this.cursor[1] = this.cursor[0] = 0;
        // The scroll target goes to 0, the bottom of the garden; paint eases scrollY there.
        this.targetScrollY = 0;
        this.rowCount = (int) Math.ceil(1.0 * plotList.length / 6.0);
        this.unlockedRows = unlocked;
        // The old plots have their coin Vectors emptied and their crop and coin references cleared
        // before the array is replaced, so any other holder of those Vectors sees them empty.
        if (this.plots != null) {
            final int length = this.plots.length;
            for (int i = 0; i < length; ++i) {
                this.plots[i].coins.removeAllElements();
                this.plots[i].coins = null;
                this.plots[i].crop = null;
                this.plots[i] = null;
            }
            this.plots = null;
        }
        this.plots = plotList;
        if (this.animals != null) {
            final int length = this.animals.length;
            for (int i = 0; i < length; ++i) {
                this.animals[i] = null;
            }
            this.animals = null;
        }
        this.animals = animalList;
        this.rowY = null;
        this.rowY = new int[this.rowCount];
        // Layout walks upward from the floor: y starts at the top of the bottom floor tile, and
        // each row moves it up two floor heights. Example with screenHeight 320, floor height 30
        // and soft keys 20: y is 270, row 0 gets 210 + 20 = 230, and row 1 gets 150 + 20 = 170.
        final Image floor = Resources.instance.floorImages[0];
        int y = GameCanvas.screenHeight - floor.getHeight() - GameCanvas.softKeyHeight;
        this.contentHeight = floor.getHeight() + GameCanvas.softKeyHeight;
        final int floorHeight = Resources.instance.floorImages[0].getHeight();
        for (int row = 0; row < this.rowCount; ++row) {
            y -= floorHeight << 1;
            this.contentHeight += floorHeight << 1;
            this.rowY[row] = y + 20;
        }
        // The roof and 100 pixels of margin complete contentHeight. With the example above, 2 rows
        // and a 40-pixel roof give 50 + 120 + 40 + 100 = 310.
        final int roofHeight = Resources.instance.floorImages[2].getHeight();
        this.contentHeight += roofHeight;
        this.contentHeight += 100;
        // Columns share the width to the right of the row label tile, minus 10 pixels. Example:
        // screenWidth 240 and a 30-pixel tile give barWidth 200, columnWidth 33 and columnX 40,
        // 73, ..., 205. The outer row loop recomputes the same six values each time.
        final int barWidth = GameCanvas.screenWidth - 10 - Resources.instance.floorImages[1].getWidth();
        final int columnWidth = barWidth / 6;
        for (int row = 0; row < this.rowCount; ++row) {
            for (int column = 0; column < 6; ++column) {
                this.columnX[column] = GameCanvas.screenWidth - barWidth + column * columnWidth;
                final int index = row * 6 + column;
                // Only plots whose crop stage is above 0 get an explicit position here; update
                // also calls updatePosition on every plot each frame.
                if (this.plots[index].crop.stage > 0) {
                    this.plots[index].setPosition(this.columnX[column], this.rowY[row]);
                }
            }
        }
        // Static, so animal sprites can read the row baselines. It has to be reassigned whenever
        // rowY is replaced, as play also does.
        AnimalEntry.rowYs = this.rowY;
        // Own garden: restore the home soft keys and hand the sprite list over to GameDataStore.
        if (ownerId == SkyGardenMidlet.player.id) {
            this.visitedPlayer = null;
            this.rightCommand = this.chooseItem;
            this.leftCommand = this.mainContextMenuItem;
            this.isVisitingFriend = false;
            // The store's previous animals vector is emptied before spriteList replaces it.
            // Any other holder of that vector sees it empty. In the own garden, the storage's bird
            // tab and the screen's sprites then share one vector.
            GameDataStore.getInstance().animals.removeAllElements();
            this.sprites = spriteList;
            GameDataStore.getInstance().animals = spriteList;
            // The factor alternates -1, 1, -1, and so on. Sprite 0 has its velocity reversed,
            // sprite 1 keeps it and sprite 2 is reversed, so neighbouring sprites start in
            // opposite directions.
            int randomOrientation = -1;
            final int size = this.sprites.size();
            for (int i = 0; i < size; ++i) {
                final AnimalEntry animalEntry = (AnimalEntry) this.sprites.elementAt(i);
                // Only hungry sprites are placed: at a random x that keeps a sprite width clear of
                // both edges, and 5 pixels below a random row baseline. The other sprites keep
                // their position.
                if (animalEntry.hungry) {
                    animalEntry.setPosition(VectorUtils.randomInt(animalEntry.getWidth(), GameCanvas.screenWidth - animalEntry.getWidth()), this.rowY[VectorUtils.randomInt(0, this.rowY.length - 1)] + 5);
                }
                animalEntry.velocity.dx *= randomOrientation;
                animalEntry.velocity.dy *= randomOrientation;
                randomOrientation = -randomOrientation;
            }
            SkyGardenMidlet.player.applyAvatar(SkyGardenMidlet.player.avatarId);
        } else {
            // Visiting: Home replaces Choose on the right, the left soft key is removed, and the
            // centre key opens the visitor action menu.
            this.rightCommand = this.homeItem;
            final Vector friends = GameDataStore.getInstance().friends;
            Player visitedPlayer = null;
            // Linear search by id. If friends is null or has no match, visitedPlayer stays null
            // and the own info box is drawn.
            if (friends != null) {
                for (int i = 0; i < friends.size(); ++i) {
                    final Player friend = (Player) friends.elementAt(i);
                    if (friend.id == ownerId) {
                        visitedPlayer = friend;
                        break;
                    }
                }
            }
            this.visitedPlayer = visitedPlayer;
            GameCanvas.gardenScreen.leftCommand = null;
            GameCanvas.gardenScreen.centerCommand = this.actionItem;
            this.isVisitingFriend = true;
            // While visiting, GameDataStore.animals is left as it was; only this screen's sprites
            // change.
            this.sprites = spriteList;
            int randomOrientation = -1;
            final int size = this.sprites.size();
            for (int i = 0; i < size; ++i) {
                final AnimalEntry animalEntry = (AnimalEntry) this.sprites.elementAt(i);
                if (animalEntry.hungry) {
                    // Visited sprites stand on the row: their top is placed the sprite height
                    // above the baseline, plus 10, unlike in the own-garden placement.
                    animalEntry.setPosition(VectorUtils.randomInt(animalEntry.getWidth(), GameCanvas.screenWidth - animalEntry.getWidth()), this.rowY[VectorUtils.randomInt(0, this.rowY.length - 1)] - animalEntry.getHeight() + 10);
                }
                animalEntry.velocity.dx *= randomOrientation;
                animalEntry.velocity.dy *= randomOrientation;
                randomOrientation = -randomOrientation;
            }
        }
        // Example: contentHeight 310 on a 320-pixel screen gives maxScrollY 0, so the garden
        // cannot scroll.
        if (this.contentHeight > GameCanvas.screenHeight) {
            GardenScreen.maxScrollY = this.contentHeight - GameCanvas.screenHeight;
        } else {
            GardenScreen.maxScrollY = 0;
        }
        GameCanvas.refresh();
        // The centre soft key opens the features menu only at home; the visiting branch has
        // already set it to actionItem.
        if (!this.isVisitingFriend) {
            this.centerCommand = this.featuresItem;
        }
    }

    /**
     * Creates the shared screen on the first call and returns the same one afterwards.
     */
    public static GardenScreen getInstance() {
        if (GardenScreen.instance == null) {
            GardenScreen.instance = new GardenScreen();
        }
        return GardenScreen.instance;
    }

    @Override
    public final void show() {
        // Music is started only when alternateTheme is off.
        super.show();
        if (!SkyGardenMidlet.alternateTheme) {
            SoundManager.playMusic();
        }
    }

    // Adds one more cloud row and starts its unfolding animation.
    public final void play() {
        // The scroll target centres the current top row before the new row is added. Example:
        // screenHeight 320, centerY 160, top row at -100 and contentHeight 600 give min(max(420,
        // 160), 440) - 160 = 260, and -100 + 260 = 160 puts that row at mid-screen.
        this.targetScrollY = Math.min(Math.max(GameCanvas.screenHeight - this.rowY[this.rowCount - 1], GameCanvas.centerY), this.contentHeight - GameCanvas.centerY) - GameCanvas.centerY;
        final int height = Resources.instance.floorImages[0].getHeight();
        // rowY grows by one entry, two floor heights above the old top row; for example, an old
        // top of 170 with floor height 30 gives 110.
        final int[] rowY = new int[this.rowCount + 1];
        for (int i = 0; i < this.rowCount; ++i) {
            rowY[i] = this.rowY[i];
        }
        rowY[this.rowCount] = rowY[this.rowCount - 1] - (height << 1);
        this.rowY = null;
        this.rowY = rowY;
        // contentHeight grows by two floor heights to match the new row, and maxScrollY follows.
        this.contentHeight += height;
        this.contentHeight += height;
        if (this.contentHeight > GameCanvas.screenHeight) {
            GardenScreen.maxScrollY = this.contentHeight - GameCanvas.screenHeight;
        } else {
            GardenScreen.maxScrollY = 0;
        }
        // plots grows by six empty slots (id -1) appended at the end, which form the new top row
        // because row 0 is at the bottom.
        final GiftEntry[] plots = new GiftEntry[(this.rowCount + 1) * 6];
        final int n = this.rowCount * 6;
        int i;
        for (i = 0; i < n; ++i) {
            plots[i] = this.plots[i];
        }
        for (final int j = (this.rowCount + 1) * 6; i < j; ++i) {
            plots[i] = new GiftEntry(-1);
        }
        this.plots = null;
        this.plots = plots;
        // animals stays one row shorter than plots: n is the old plot count, so the old (rowCount
        // - 1) * 6 animals are copied and six empty slots fill the rest. Example: rowCount 2
        // copies 6 animals into a 12-slot array.
        final AnimalSlot[] animals = new AnimalSlot[n];
        final int k = (this.rowCount - 1) * 6;
        int l;
        for (l = 0; l < k; ++l) {
            animals[l] = this.animals[l];
        }
        while (l < n) {
            animals[l] = new AnimalSlot(-1);
            ++l;
        }
        this.animals = null;
        this.animals = animals;
        // rowCount is left unchanged here. paint increments it when the growing bar passes the
        // screen width, so the new row's regular floor, label and animal slots appear only then.
        this.rowExpanding = true;
        this.expandX = 20;
        AnimalEntry.rowYs = null;
        AnimalEntry.rowYs = this.rowY;
    }

    /**
     * Creates a new Menu command on each call; soft keys that already hold the previous command
     * keep it until they are reassigned.
     */
    public final void createMenuCommand() {
        this.mainContextMenuItem = new Command("Menu", new MenuAction(this));
    }

    /**
     * Returns, as strings, the selected value of every plot whose crop state equals -50, in plot
     * order; the Vector is empty when none match.
     */
    public static Vector collectPlotNames(final GiftEntry[] array) {
        final Vector vector = new Vector();
        for (int i = 0; i < array.length; ++i) {
            if (array[i].crop.state == -50) {
                vector.addElement(new StringBuffer().append(array[i].selected).toString());
            }
        }
        return vector;
    }

    /**
     * Returns decimal index strings of the plots that need water and have both a plot id and a
     * crop id other than -1. playWaterEffects parses them back with Integer.parseInt.
     */
    public static Vector collectReadyIndices(final GiftEntry[] array) {
        final Vector vector = new Vector();
        for (int i = 0; i < array.length; ++i) {
            if (array[i].crop.needsWater && array[i].id != -1 && array[i].crop.id != -1) {
                vector.addElement(new StringBuffer().append(i).toString());
            }
        }
        return vector;
    }

    /**
     * Returns decimal index strings of the plots holding at least one coin.
     */
    public static Vector collectOccupiedIndices(final GiftEntry[] array) {
        final Vector vector = new Vector();
        for (int i = 0; i < array.length; ++i) {
            if (array[i].coins.size() > 0) {
                vector.addElement(new StringBuffer().append(i).toString());
            }
        }
        return vector;
    }

    /**
     * Shows the shared MenuScreen in storage mode, with eight tabs taken straight from
     * GameDataStore's Vectors, so later changes to those Vectors show up in the menu. tab and
     * selection choose the starting tab and row, and refreshItems runs after they are set.
     */
    public final void openStorage(final int tab, final int selection) {
        // show is called only when the menu is not already the current screen.
        if (GameCanvas.currentScreen != MenuScreen.getInstance()) {
            MenuScreen.getInstance().show();
        }
        MenuScreen.getInstance().shopMode = false;
        // Tab 3 is GameDataStore.animals, which in the own garden is the same Vector as this
        // screen's sprites.
        MenuScreen.getInstance().setTabs(new Vector[]{GameDataStore.getInstance().coins, GameDataStore.getInstance().gifts,
                GameDataStore.getInstance().slots, GameDataStore.getInstance().animals,
                GameDataStore.getInstance().worms, GameDataStore.getInstance().avatars,
                GameDataStore.getInstance().seeds, GameDataStore.getInstance().stocks},
                new Command("Chọn", new StorageChooseAction(this)));
        MenuScreen.getInstance().tab = tab;
        MenuScreen.getInstance().selectedIndex = selection;
        MenuScreen.getInstance().refreshItems();
        MenuScreen.getInstance().leftCommand = this.storageItem;
        MenuScreen.getInstance().rightCommand = MenuScreen.getInstance().storageCommand;
    }

    /**
     * Shows MenuScreen in shop mode, with eight tabs built by GameDataStore's getters. Unlike
     * openStorage, it sets the tab without a selection or a refreshItems call.
     */
    public final void openShop(final int tab) {
        if (GameCanvas.currentScreen != MenuScreen.getInstance()) {
            MenuScreen.getInstance().show();
        }
        MenuScreen.getInstance().shopMode = true;
        final Vector[] array = {null, null, null, null, null, null, null, null};
        array[0] = GameDataStore.getInstance().getShopItems();
        array[1] = GameDataStore.getInstance().getFertilizers();
        array[2] = GameDataStore.getInstance().getToys();
        array[3] = GameDataStore.getInstance().getSpecials();
        array[4] = GameDataStore.getInstance().getFlowers();
        array[5] = GameDataStore.getInstance().getSeedPacks();
        array[6] = GameDataStore.getInstance().getPlots();
        array[7] = GameDataStore.getInstance().getBoosts();
        MenuScreen.getInstance().setTabs(array, new Command("Chọn", new ShopChooseAction(this)));
        MenuScreen.getInstance().tab = tab;
        MenuScreen.getInstance().leftCommand = this.shopItem;
        MenuScreen.getInstance().rightCommand = MenuScreen.getInstance().shopCommand;
    }

    /**
     * Drops the visitor state, restores the home soft keys, and closes the popup, chat box and
     * dialog. It then asks GameController for the home garden and resets the notifier. The centre
     * soft key is cleared here; loadGarden with the own id sets it again.
     */
    public final void returnHome() {
        GameCanvas.gardenScreen.visitedPlayer = null;
        GameCanvas.gardenScreen.rightCommand = this.chooseItem;
        GameCanvas.gardenScreen.leftCommand = this.mainContextMenuItem;
        GameCanvas.gardenScreen.centerCommand = null;
        GameCanvas.popupMenu.visible = false;
        GameCanvas.popupMenu.locked = false;
        GameCanvas.chatBox.opened = false;
        GameCanvas.currentDialog = null;
        GameController.getInstance().requestHome();
        GameCanvas.notifier.reset();
        GameCanvas.refresh();
    }

    /**
     * Builds three labelled text fields with input mode 2 and wires the send command to
     * ChangePasswordAction with those fields. It then opens TextInputScreen over the current
     * screen.
     */
    public final void showChangePassword() {
        final TextField[] textFields = new TextField[3];
        final String[] array = new String[3];
        array[0] = "MK cũ:";
        array[1] = "MK mới:";
        array[2] = "Nhập lại:";
        for (int i = 0; i < array.length; ++i) {
            textFields[i] = new TextField();
            textFields[i].setInputMode(2);
        }
        final Command sendCommand = new Command("Gửi", new ChangePasswordAction(this, textFields));
        final Command closeCommand = new Command("Đóng", new ClosePasswordAction(this));
        TextInputScreen.getInstance().setup(textFields, array, sendCommand, closeCommand, "Đổi mật khẩu");
        TextInputScreen.getInstance().open(GameCanvas.currentScreen);
    }

    /**
     * Asks for confirmation only when the menu's current item is an ItemEntry and tab 6 is open;
     * otherwise nothing happens.
     */
    public final void confirmAvatarChange() {
        final ListItem item = MenuScreen.getInstance().getCurrentItem();
        if (item instanceof ItemEntry) {
            if (MenuScreen.getInstance().tab == 6) {
                GameCanvas.showConfirm("Bạn có muốn đổi Avatar này không?", new ChangeAvatarAction(this, item));
            }
        }
    }

    /**
     * Works in two passes. A call without a chosen quantity opens the quantity picker and returns;
     * a later call with a quantity shows a currency menu. Special and plot entries skip the picker
     * and always buy one unit.
     */
    public final void buySelected() {
        final Hand hand = (Hand) MenuScreen.getInstance().getCurrentItem();
        // On tab 6, an id already present in GameDataStore.seeds stops the purchase with a
        // message.
        if (MenuScreen.getInstance().tab == 6) {
            boolean owned = false;
            final int size = GameDataStore.getInstance().seeds.size();
            for (int i = 0; i < size; ++i) {
                if (((ItemEntry) GameDataStore.getInstance().seeds.elementAt(i)).id == hand.id) {
                    GameCanvas.showMessage("Bạn đã mua avatar này rồi!");
                    owned = true;
                    break;
                }
            }
            if (owned) {
                return;
            }
        }
        int quantity = MenuScreen.getInstance().quantity;
        if (hand == null) {
            return;
        }
        // A ToyEntry with id -99 gets its own confirm dialog, and the quantity is reset to 1 for
        // the next purchase.
        if (hand instanceof ToyEntry && hand.id == -99) {
            GameCanvas.showConfirm(new StringBuffer(" Bạn có muốn mua ").append(hand.name).append("  dùng để mở tầng mây").toString(), new BuyCloudKeyAction(this));
            MenuScreen.getInstance().quantity = 1;
            return;
        }
        if (hand instanceof ShopEntry) {
            final ShopEntry shopEntry = (ShopEntry) hand;
            // Entries above the player's level are refused, and the quantity is reset to 1.
            if (SkyGardenMidlet.player.level < shopEntry.level) {
                GameCanvas.showMessage(new StringBuffer("Bạn chưa đủ cấp độ để mua ").append(shopEntry.name).toString());
                MenuScreen.getInstance().quantity = 1;
                return;
            }
        }
        if (!MenuScreen.getInstance().hasQuantity() && !(hand instanceof SpecialEntry) && !(hand instanceof PlotEntry)) {
            // Ids of 100 and above are limited to one unit; lower ids allow up to 99.
            if (hand.id >= 100) {
                MenuScreen.getInstance().showQuantityPicker(true, 1);
                return;
            }
            MenuScreen.getInstance().showQuantityPicker(true, 99);
            return;
        }
        if (hand instanceof SpecialEntry || hand instanceof PlotEntry) {
            quantity = 1;
        }
        final Vector vector = new Vector();
        // A currency command appears only when its entry in values is above 0; with both at 0, the
        // menu holds only the close command.
        if (hand.values[0] > 0) {
            vector.addElement(new Command("Gold", new BuyGoldAction(this, quantity, hand)));
        }
        if (hand.values[1] > 0) {
            vector.addElement(new Command("Dina", new BuyDinaAction(this, quantity, hand)));
        }
        vector.addElement(new Command("Đóng", new CloseBuyAction(this)));
        GameCanvas.showMenu("Mua vật phẩm", vector);
    }

    /**
     * Consumes key 10 only when there are unread messages. It then hides the popup menu and either
     * opens the inbox and resets the unread count, or shows a message when the inbox holds none.
     * With nothing unread, the key is left untouched.
     */
    public static void checkInbox() {
        if (Screen.unreadCount > 0 && GameCanvas.keys[10]) {
            GameCanvas.keys[10] = false;
            GameCanvas.popupMenu.visible = false;
            GameCanvas.popupMenu.animating = false;
            if (InboxScreen.getInstance().messages.size() > 0) {
                InboxScreen.getInstance().open(GameCanvas.currentScreen);
                Screen.unreadCount = 0;
                return;
            }
            GameCanvas.showMessage("Không có tin nhắn đến");
        }
    }

    /**
     * Per-frame logic: snaps plots to their grid positions, moves the focus to the active cursor,
     * consumes sparkle flags, flies the birds, updates sprites, particles and the player, and
     * turns a pointer drag into a scroll target.
     */
    public final void update() {
        Screen.updateEffects();
        final boolean plotsActive = this.activeTab == 0;
        final int plotCount = this.plots.length;
        for (int i = 0; i < plotCount; ++i) {
            // The grid position comes from the index: i % 6 picks the column and i / 6 the row, so
            // index 13 is column 1 of row 2.
            final int x = this.columnX[i % 6];
            final int y = this.rowY[i / 6];
            this.plots[i].updatePosition(x, y);
            // Uses the non-short-circuit & on two booleans: only the cursor plot is focused, and
            // only while the plot tab is active.
            this.plots[i].setFocused(i == this.cursor[0] & plotsActive);
            // sparkle is a one-shot flag: the effect starts once and the flag is cleared so the
            // next frame does not start it again.
            if (this.plots[i].crop.sparkle) {
                new Sparkle().start(x - 5, y - 20);
                this.plots[i].crop.sparkle = false;
            }
        }
        final boolean animalsActive = this.activeTab == 1;
        final int animalCount = this.animals.length;
        for (int i = 0; i < animalCount; ++i) {
            this.animals[i].update();
            this.animals[i].setFocused(i == this.cursor[1] & animalsActive);
        }
        for (int i = 0; i < 7; ++i) {
            final Bird bird = this.birds[i];
            // Birds drift left by kind + 1 pixels per frame. Once past x = -50, they re-enter at
            // screenWidth + 20 with a new height and kind.
            bird.x -= bird.kind + 1;
            if (bird.x < -50) {
                bird.x = GameCanvas.screenWidth + 20;
                // scrollY is subtracted because birds are drawn after translate(0, scrollY), so a
                // new bird appears in the visible sky rather than at a fixed content height.
                bird.y = VectorUtils.randomInt(GameCanvas.centerY) + 20 - GardenScreen.scrollY;
                bird.kind = Math.abs(VectorUtils.randomInt(2)) % 2;
            }
        }
        final int size = this.sprites.size();
        for (int i = 0; i < size; ++i) {
            ((AnimalEntry) this.sprites.elementAt(i)).update();
        }
        for (int i = 0; i < Particle.particles.size(); ++i) {
            ((Particle) Particle.particles.elementAt(i)).update();
        }
        SkyGardenMidlet.player.update();
        // Drag scrolling applies only on devices with pointer events, and only while no popup,
        // chat box or dialog is open.
        if (GameCanvas.canvas.hasPointerEvents() && GameCanvas.pointerDown && !GameCanvas.popupMenu.visible
                && !GameCanvas.chatBox.opened && GameCanvas.currentDialog == null) {
            // The target is set the drag distance away from the current scroll on every frame, so
            // holding the finger away from the press point keeps the view moving; paint clamps the
            // result. Example: press at y 200, finger at 230 and scrollY 50 give a target of 80.
            final int dragY = -GameCanvas.pressY + GameCanvas.pointerY;
            this.targetScrollY = GardenScreen.scrollY + dragY;
        }
    }

    /**
     * Draws plots from the highest index down, so upper rows are painted first and lower rows
     * overlap them. Rows whose scrolled baseline falls outside 0..screenHeight are skipped. The
     * cursor is drawn last, on top, even when its row was skipped.
     */
    private void drawPlots(final Graphics graphics) {
        int i;
        for (i = this.plots.length - 1; i >= 0; --i) {
            final int n = i / 6;
            final int n2 = this.rowY[n] + GardenScreen.scrollY;
            if (n2 >= 0 && n2 < GameCanvas.screenHeight) {
                this.plots[i].draw(graphics, this.columnX[i % 6], this.rowY[n]);
            }
        }
        i = this.cursor[0];
        this.plots[i].drawCursor(graphics, this.columnX[i % 6], this.rowY[i / 6]);
    }

    private void drawSprites(final Graphics graphics) {
        for (int i = 0; i < this.sprites.size(); ++i) {
            ((AnimalEntry) this.sprites.elementAt(i)).paint(graphics);
        }
    }

    /**
     * Animal row i is drawn at plot row i + 1's baseline plus animalRowOffset, with the same
     * off-screen culling. The loop stops after rowCount - 1 rows, matching the size of animals.
     */
    private void drawAnimals(final Graphics graphics) {
        for (int i = 0; i < this.rowCount - 1; ++i) {
            final int n = this.rowY[i + 1] + this.animalRowOffset + GardenScreen.scrollY;
            if (n >= 0 && n < GameCanvas.screenHeight) {
                for (int j = i * 6, k = 0; k < 6; ++k) {
                    this.animals[j + k].draw(graphics, this.columnX[k], this.rowY[i + 1] + this.animalRowOffset);
                }
            }
        }
    }

    /**
     * Draws one frame in layers: sky colour, scrolled background, moon and particles or birds,
     * effects, floor tiles with row bars, the unfolding row, roof, animals, plots and sprites.
     * After those come the unscrolled info box, the transition flash and the inherited soft keys.
     * It also advances the scroll easing, the unfolding animation and the flash.
     */
    @Override
    public final void paint(final Graphics graphics) {
        // Eases the scroll position towards the target position.
        if (GardenScreen.scrollY != this.targetScrollY) {
            // Subtraction binds before the shift, so the speed is twice the remaining distance.
            // Each frame moves one eighth of that distance, carrying four fractional bits in
            // scrollFraction. Example: a target of 80 from 0 adds 160, moves 10 and leaves 0; the
            // next frame adds 140, moves 8 and keeps 12.
            Screen.scrollSpeed = this.targetScrollY - GardenScreen.scrollY << 1;
            Screen.scrollFraction += Screen.scrollSpeed;
            GardenScreen.scrollY += Screen.scrollFraction >> 4;
            Screen.scrollFraction &= 0xF;
            // Clamping sets target and position together, so the easing stops instead of pushing
            // past either end.
            if (GardenScreen.scrollY > GardenScreen.maxScrollY) {
                GardenScreen.scrollY = this.targetScrollY = GardenScreen.maxScrollY;
            }
            if (GardenScreen.scrollY < 0) {
                this.targetScrollY = 0;
                GardenScreen.scrollY = 0;
            }
        }
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.setColor(SkyGardenMidlet.alternateTheme ? 5657007 : 4371711);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Everything up to the info box is drawn in content coordinates shifted down by scrollY.
        graphics.translate(0, GardenScreen.scrollY);
        graphics.drawImage(this.backgroundImage, 0, GameCanvas.screenHeight - this.backgroundImage.getHeight() - GameCanvas.softKeyHeight, 0);
        if (SkyGardenMidlet.alternateTheme) {
            // The moon and particles subtract scrollY, cancelling the translation, so they stay
            // fixed on screen.
            graphics.drawImage(Resources.instance.moonImage, GameCanvas.screenWidth - 20, GameCanvas.screenHeight / 7 - GardenScreen.scrollY, 24);
            for (int i = 0; i < Particle.particles.size(); ++i) {
                final Particle particle = (Particle) Particle.particles.elementAt(i);
                particle.draw(graphics, particle.x, particle.y - GardenScreen.scrollY);
            }
        } else {
            for (int i = 0; i < 7; ++i) {
                final Bird bird = this.birds[i];
                graphics.drawImage(Resources.instance.birdImages[bird.kind], bird.x, bird.y, 3);
            }
        }
        Screen.paintEffects(graphics);
        final Image floor = Resources.instance.floorImages[0];
        // n2 walks upward like loadGarden's y. After the bottom tile, each row adds two floor
        // tiles, so the top of a row's upper tile equals that row's rowY minus 20.
        int n2 = GameCanvas.screenHeight - floor.getHeight() - GameCanvas.softKeyHeight;
        graphics.drawImage(floor, 5, n2, 0);
        for (int n3 = 0; n3 < this.rowCount; ++n3) {
            n2 -= Resources.instance.floorImages[0].getHeight();
            graphics.drawImage(Resources.instance.floorImages[0], 5, n2, 0);
            n2 -= Resources.instance.floorImages[0].getHeight();
            graphics.drawImage(Resources.instance.floorImages[0], 5, n2, 0);
            // The upper tile of each row is overlaid with floorImages[1] when the row is locked
            // and with floorImages[3] when it is unlocked.
            if (n3 >= this.unlockedRows) {
                graphics.drawImage(Resources.instance.floorImages[1], 5, n2, 0);
            } else {
                graphics.drawImage(Resources.instance.floorImages[3], 5, n2, 0);
            }
            final int n4 = this.rowY[n3] + GardenScreen.scrollY;
            // The label and bar are drawn only when the row baseline is on screen.
            if (n4 >= 0 && n4 < GameCanvas.screenHeight) {
                Image image = Resources.instance.lockedBar;
                Image image2 = Resources.instance.lockedBarEnd;
                if (n3 < this.unlockedRows) {
                    image = Resources.instance.unlockedBar;
                    image2 = Resources.instance.unlockedBarEnd;
                }
                // Row numbers are shown 1-based.
                TextRenderer.drawText(graphics, new StringBuffer().append(n3 + 1).toString(), 25, n2 + 20, 16776960, 0, 24);
                int n5 = 5 + Resources.instance.floorImages[1].getWidth();
                final int n6 = n2 + 30 - (image.getHeight() >> 1);
                // Bar tiles repeat from the right edge of the label tile while the end cap still
                // fits 5 pixels inside the screen; the end cap goes where the tiling stopped.
                while (n5 + image2.getWidth() + 5 < GameCanvas.screenWidth) {
                    graphics.drawImage(image, n5, n6, 0);
                    n5 += image.getWidth();
                }
                graphics.drawImage(image2, n5, n6, 0);
            }
        }
        // Unfolding row: drawn above the existing rows with the locked label tile, and its bar
        // tiles only up to expandX, which grows 3 pixels per frame. Example: on a 240-pixel
        // screen, expandX passes 240 after 74 frames; rowCount then grows and the loop above draws
        // the row.
        if (this.rowExpanding) {
            n2 -= Resources.instance.floorImages[0].getHeight();
            graphics.drawImage(Resources.instance.floorImages[0], 5, n2, 0);
            n2 -= Resources.instance.floorImages[0].getHeight();
            graphics.drawImage(Resources.instance.floorImages[0], 5, n2, 0);
            graphics.drawImage(Resources.instance.floorImages[1], 5, n2, 0);
            final Image c = Resources.instance.lockedBar;
            final Image d = Resources.instance.lockedBarEnd;
            int n7 = 5 + Resources.instance.floorImages[1].getWidth();
            final int n8 = n2 + 30 - c.getHeight() / 2;
            while (n7 + d.getWidth() + 5 < this.expandX) {
                graphics.drawImage(c, n7, n8, 0);
                n7 += c.getWidth();
            }
            graphics.drawImage(d, n7, n8, 0);
            this.expandX += 3;
            if (this.expandX > GameCanvas.screenWidth) {
                this.expandX = 20;
                this.rowExpanding = false;
                ++this.rowCount;
            }
        }
        // The roof sits on top of whatever rows were drawn, including an unfolding one.
        n2 -= Resources.instance.floorImages[2].getHeight();
        graphics.drawImage(Resources.instance.floorImages[2], 5, n2, 0);
        // The order sets the overlap: animals below plots, and sprites above both.
        this.drawAnimals(graphics);
        this.drawPlots(graphics);
        this.drawSprites(graphics);
        // The translation is removed entirely, so the info box and flash are drawn in screen
        // coordinates.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        if (this.visitedPlayer != null) {
            this.visitedPlayer.drawInfo(graphics, 2, 2);
        } else {
            SkyGardenMidlet.player.drawInfo(graphics, 2, 2);
        }
        // Transition flash: two bars cover the screen except for a band of 2 * flashOffset around
        // centerY. The band widens by 15 pixels on each side per frame until it reaches centerY,
        // which takes 11 frames for a centerY of 160.
        if (Screen.transitionActive) {
            graphics.setColor(1);
            graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.centerY - this.flashOffset);
            graphics.fillRect(0, GameCanvas.centerY + this.flashOffset, GameCanvas.screenWidth, GameCanvas.centerY - this.flashOffset);
            if ((this.flashOffset += 15) >= GameCanvas.centerY) {
                this.flashOffset = 0;
                Screen.transitionActive = false;
            }
        }
        super.paint(graphics);
        // The clip and the scroll translation are restored after super.paint, so the Graphics
        // object leaves this method translated by scrollY.
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.translate(0, GardenScreen.scrollY);
    }

    // Swaps the ids of two slots and returns the new cursor position.
    private static int swapSlots(final ItemEntry[] array, final int from, final int to) {
        // Only the ids pass through setId. The selected flag moves to the target, so the carried
        // slot stays highlighted; callers store the returned index in cursor.
        final int id = array[to].id;
        array[to].setId(array[from].id);
        array[from].setId(id);
        array[to].selected = true;
        array[from].selected = false;
        return to;
    }

    /**
     * Handles one input frame: the inbox key, pointer taps on slots and the info box, the four
     * direction keys and the select key. When anything moved, it recentres the view on the cursor
     * row, and it finally hands on to super.handleInput. Key 8 moves to a lower row index, key 2
     * to a higher one, and keys 4 and 6 step through indices.
     */
    @Override
    public final void handleInput() {
        checkInbox();
        // b records a cursor change that needs the view recentred.
        boolean b = false;
        if (GameCanvas.pointerPressed) {
            // Slot taps are ignored while the view is more than 40 pixels from its scroll target,
            // so a tap during scrolling does not hit a moving slot.
            if (Math.abs(GardenScreen.scrollY - this.targetScrollY) < 40) {
                final int pointerY = GameCanvas.pointerY;
                // pointerY is shifted into content coordinates for the slot hit tests and restored
                // afterwards, so later checks see the screen value.
                GameCanvas.pointerY -= GardenScreen.scrollY;
                if (this.activeTab == 1) {
                    for (int i = 0; i < this.animals.length; ++i) {
                        final AnimalSlot animalSlot = this.animals[i];
                        final int column = i % 6;
                        final int row = i / 6;
                        // The animal hit box is centred on the column and reaches 10 pixels above
                        // the slot, matching where drawAnimals places row i, at rowY[i + 1].
                        if (GameCanvas.isPointerIn(this.columnX[column] - animalSlot.width / 2, this.rowY[row + 1] + this.animalRowOffset - 10, animalSlot.width, animalSlot.height + 10)) {
                            // In move mode, a tap on the carried slot confirms, a tap on an empty
                            // slot moves it there, and a tap on an occupied slot is refused with a
                            // message. Outside move mode, a tap on the cursor slot confirms and
                            // any other tap moves the cursor. Confirming sets keysPressed[5],
                            // which the select branch handles in the same call.
                            if (this.moveMode) {
                                if (this.cursor[1] == i) {
                                    GameCanvas.keysPressed[5] = true;
                                    break;
                                }
                                if (this.animals[i].id == -1) {
                                    this.cursor[1] = swapSlots(this.animals, this.cursor[1], i);
                                    b = true;
                                    break;
                                }
                                GameCanvas.showMessage("Không di chuyển được đến vị trí này");
                                break;
                            } else {
                                if (this.cursor[1] == i) {
                                    GameCanvas.keysPressed[5] = true;
                                    break;
                                }
                                this.cursor[1] = i;
                                b = true;
                                break;
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < this.plots.length; ++i) {
                        final GiftEntry giftEntry = this.plots[i];
                        final int columnX = this.columnX[i % 6];
                        final int rowY = this.rowY[i / 6];
                        // The plot hit box is centred on the column and on a point 10 pixels above
                        // the row baseline.
                        if (GameCanvas.isPointerIn(columnX - giftEntry.width / 2, rowY - giftEntry.getHeight() / 2 - 10, giftEntry.width, giftEntry.getHeight())) {
                            if (this.moveMode) {
                                if (this.cursor[0] == i) {
                                    GameCanvas.keysPressed[5] = true;
                                    break;
                                }
                                if (this.plots[i].id == -1) {
                                    this.cursor[0] = swapSlots(this.plots, this.cursor[0], i);
                                    b = true;
                                    break;
                                }
                                GameCanvas.showMessage("Không di chuyển được đến vị trí này");
                                break;
                            } else {
                                if (this.cursor[0] == i) {
                                    GameCanvas.keysPressed[5] = true;
                                    break;
                                }
                                this.cursor[0] = i;
                                b = true;
                                break;
                            }
                        }
                    }
                }
                GameCanvas.pointerY = pointerY;
            }
            // The info box tap uses the restored screen pointerY and is checked even while
            // scrolling. A visited player's box opens VisitManager; the own box opens the profile.
            if (this.visitedPlayer != null) {
                if (GameCanvas.isPointerIn(2, 2, this.visitedPlayer.infoWidth, this.visitedPlayer.infoHeight)) {
                    VisitManager.getInstance().show(this.visitedPlayer);
                }
            } else if (GameCanvas.isPointerIn(2, 2, SkyGardenMidlet.player.infoWidth, SkyGardenMidlet.player.infoHeight)) {
                openProfile();
            }
        }
        // array is the slot list that the active cursor indexes; plots and animals are both used
        // as ItemEntry arrays.
        final ItemEntry[] array;
        if (this.activeTab == 0) {
            array = this.plots;
        } else {
            array = this.animals;
        }
        // Key 8: outside move mode, the cursor drops six slots unless it is already in row 0. In
        // move mode, the carried slot jumps to the first empty slot, scanning rows from the next
        // lower index downward and each row's columns left to right. Example: carried at 14 with
        // slots 6 and 7 empty, it ends at 6.
        if (GameCanvas.keysPressed[8]) {
            if (this.moveMode) {
                final int current = this.cursor[this.activeTab];
                int target;
                // Looks for a free slot in the rows above.
                findUp: {
                    int row;
                    if ((row = current / 6) > 0) {
                        for (--row; row >= 0; --row) {
                            for (int column = 0; column < 6; ++column) {
                                final int index = row * 6 + column;
                                if (array[index].id == -1) {
                                    target = index;
                                    break findUp;
                                }
                            }
                        }
                    }
                    // With no empty slot in any lower-indexed row, target stays -1 and nothing
                    // changes.
                    target = -1;
                }
                if (target != -1) {
                    this.cursor[this.activeTab] = swapSlots(array, this.cursor[this.activeTab], target);
                    b = true;
                }
            } else if (this.cursor[this.activeTab] >= 6) {
                this.cursor[this.activeTab] -= 6;
                b = true;
            }
            GameCanvas.keysPressed[8] = false;
        } else if (GameCanvas.keysPressed[2]) {
            if (this.moveMode) {
                final int current = this.cursor[this.activeTab];
                int row = current / 6;
                final int rows = array.length / 6;
                int target;
                // Looks for a free slot in the rows below.
                findDown: {
                    if (row < rows) {
                        for (++row; row < rows; ++row) {
                            for (int column = 0; column < 6; ++column) {
                                final int index = row * 6 + column;
                                if (array[index].id == -1) {
                                    target = index;
                                    break findDown;
                                }
                            }
                        }
                    }
                    target = -1;
                }
                if (target != -1) {
                    this.cursor[this.activeTab] = swapSlots(array, this.cursor[this.activeTab], target);
                    b = true;
                }
            } else if (this.cursor[this.activeTab] + 6 < array.length) {
                this.cursor[this.activeTab] += 6;
                b = true;
            }
            GameCanvas.keysPressed[2] = false;
        } else if (GameCanvas.keysPressed[4]) {
            if (this.moveMode) {
                final int current = this.cursor[this.activeTab];
                int target = -1;
                int index;
                for (index = current; index >= 0; --index) {
                    if (array[index].id == -1) {
                        target = index;
                        break;
                    }
                }
                // Wraps around to the end of the list.
                if (index < 0) {
                    for (index = array.length - 1; index > current; --index) {
                        if (array[index].id == -1) {
                            target = index;
                            break;
                        }
                    }
                }
                if (target != -1) {
                    this.cursor[this.activeTab] = swapSlots(array, this.cursor[this.activeTab], target);
                    b = true;
                }
            } else {
                this.cursor[this.activeTab]--;
                if (this.cursor[this.activeTab] < 0) {
                    this.cursor[this.activeTab] = 0;
                }
                b = true;
            }
            GameCanvas.keysPressed[4] = false;
        } else if (GameCanvas.keysPressed[6]) {
            if (this.moveMode) {
                final int current = this.cursor[this.activeTab];
                final int length = array.length;
                int target = -1;
                int index;
                for (index = current; index < length; ++index) {
                    if (array[index].id == -1) {
                        target = index;
                        break;
                    }
                }
                // Wraps around to the start of the list.
                if (index >= length) {
                    for (index = 0; index < current; ++index) {
                        if (array[index].id == -1) {
                            target = index;
                            break;
                        }
                    }
                }
                if (target != -1) {
                    this.cursor[this.activeTab] = swapSlots(array, this.cursor[this.activeTab], target);
                    b = true;
                }
            } else {
                this.cursor[this.activeTab]++;
                if (this.cursor[this.activeTab] >= array.length) {
                    this.cursor[this.activeTab] = array.length - 1;
                }
                b = true;
            }
            GameCanvas.keysPressed[6] = false;
        } else if (GameCanvas.keysPressed[5]) {
            if (this.activeTab == 1) {
                if (this.moveMode) {
                    // The local arrays already show the swaps made while carrying; the controller
                    // receives only the start and end slots.
                    if (this.pendingSlot != this.cursor[1]) {
                        GameController.getInstance().moveAnimal(this.pendingSlot, this.cursor[1]);
                    } else {
                        this.moveMode = false;
                        this.animals[this.cursor[1]].selected = false;
                    }
                    b = true;
                } else {
                    if (this.animals[this.cursor[1]].id == -1) {
                        final Vector vector = new Vector();
                        vector.addElement(this.decorateItem);
                        GameCanvas.popupMenu.show(vector, GameCanvas.centerX, GameCanvas.screenHeight - GameCanvas.softKeyHeight - 65, 32);
                    } else {
                        final Vector vector2 = new Vector();
                        vector2.addElement(this.storeItem);
                        vector2.addElement(this.moveItem);
                        GameCanvas.popupMenu.show(vector2, GameCanvas.centerX, GameCanvas.screenHeight - GameCanvas.softKeyHeight - 65, 32);
                    }
                }
                GameCanvas.keysPressed[5] = false;
            } else if (this.moveMode) {
                if (this.pendingSlot != this.cursor[0]) {
                    GameController.getInstance().movePlot(this.pendingSlot, this.cursor[0]);
                } else {
                    this.moveMode = false;
                    this.plots[this.cursor[0]].selected = false;
                }
                b = true;
                GameCanvas.keysPressed[5] = false;
            }
        }
        // Recentres on the cursor's row; on the animal tab, activeTab adds 1 because animal row r
        // sits at rowY[r + 1]. Example: screenHeight 320, centerY 160, contentHeight at least 320
        // and a baseline of 170 give max(150, 160) - 160 = 0, so low rows leave the view at the
        // bottom.
        if (b) {
            this.targetScrollY = Math.min(Math.max(GameCanvas.screenHeight - this.rowY[this.cursor[this.activeTab] / 6 + this.activeTab], GameCanvas.centerY), this.contentHeight - GameCanvas.centerY) - GameCanvas.centerY;
        }
        super.handleInput();
    }

    /**
     * Lists the stored friends in DialogScreen with a give command; the title uses
     * selectedProduct's name, so that field must be set first.
     */
    public final void showGiftDialog() {
        final Command command = new Command("Tặng", new GiftAction(this));
        DialogScreen.getInstance().setItems(GameDataStore.getInstance().friends);
        DialogScreen.getInstance().open(new StringBuffer("Tặng ").append(this.selectedProduct.name).append(" cho").toString(), null, command, null);
    }

    /**
     * Applies a pot change. potId -1 removes the pot: its id goes back to store category 1 with
     * +1, and the slot becomes empty. Any other id takes one unit from category 1, clears the crop
     * id, and installs the pot and its fertilizer data.
     */
    public final void onPotChanged(final short slot, final short potId) {
        if (potId == -1) {
            GameDataStore.getInstance().addItem(1, this.plots[slot].id, 1);
            this.plots[slot].id = -1;
            return;
        }
        GameDataStore.getInstance().addItem(1, potId, -1);
        this.plots[slot].crop.id = -1;
        this.plots[slot].id = potId;
        this.plots[slot].potData = GameDataStore.getInstance().getFertilizer(potId);
    }

    /**
     * Same pattern for animal slots with store category 3: -1 returns the old animal to storage,
     * and any other id takes one unit from storage and loads its toy data.
     */
    public final void onAnimalChanged(final short slot, final short animalId) {
        if (animalId == -1) {
            GameDataStore.getInstance().addItem(3, this.animals[slot].id, 1);
            this.animals[slot].id = -1;
            return;
        }
        this.animals[slot].id = animalId;
        this.animals[slot].data = GameDataStore.getInstance().getToy(animalId);
        GameDataStore.getInstance().addItem(3, animalId, -1);
    }

    /**
     * seedId -1 clears the plot's crop and coins and shows an icon effect above it. Any other id
     * uses one seed from category 0 and plants the matching shop entry with the given time.
     */
    public final void onPlanted(final short slot, final short seedId, final short time) {
        if (seedId == -1) {
            final int column = slot % 6;
            final int row = slot / 6;
            new IconEffect().start(0, this.columnX[column] - 10, this.rowY[row] - 40);
            this.plots[slot].clearCrop();
            this.plots[slot].clearCoins();
            return;
        }
        GameDataStore.getInstance().addItem(0, seedId, -1);
        final ShopEntry seed = GameDataStore.getInstance().getShopItem(seedId);
        this.plots[slot].plant(seed, time);
    }

    /**
     * An accepted request marks the player as a friend and adds it to the stored list unless
     * contains already finds it, so repeated replies do not duplicate entries. A refusal only
     * shows a message.
     */
    public static void onFriendReply(final Player player, final boolean accepted) {
        if (accepted) {
            GameCanvas.showMessage(new StringBuffer(String.valueOf(player.name)).append(" đã nhận lời kết bạn").toString());
            player.isFriend = true;
            if (!GameDataStore.getInstance().friends.contains(player)) {
                GameDataStore.getInstance().friends.addElement(player);
            }
        } else {
            GameCanvas.showMessage(new StringBuffer(String.valueOf(player.name)).append(" không đồng ý").toString());
        }
    }

    /**
     * Replaces the stored friends list, then opens the dialog that socialMode asks for; with any
     * other mode the list is only stored.
     */
    public final void onFriendList(final Vector friends) {
        GameDataStore.getInstance().friends = friends;
        if (GardenScreen.socialMode == 1) {
            this.showGiftDialog();
            return;
        }
        if (GardenScreen.socialMode == 0) {
            DialogScreen.getInstance().setItems(GameDataStore.getInstance().friends);
            final Command chatCommand = new Command("Chat", new ChatAction(this));
            final Command visitCommand = new Command("Thăm nhà", new VisitFriendAction(this));
            final Command menuCommand = new Command("Menu", new FriendMenuAction(this));
            DialogScreen.getInstance().open("Bạn bè", menuCommand, chatCommand, visitCommand);
            GameCanvas.refresh();
            return;
        }
        if (GardenScreen.socialMode == 2) {
            DialogScreen.getInstance().setItems(GameDataStore.getInstance().friends);
            final Command inviteCommand = new Command("Mời", new InviteAction(this));
            DialogScreen.getInstance().open("Mời bạn chơi", null, inviteCommand, null);
            GameCanvas.refresh();
        }
    }

    /**
     * Keeps only the ranking for categoryIndex, clearing the other two, and shows it with records
     * and view commands; on screens 160 pixels wide or less, the view command gets a shorter
     * label. A categoryIndex outside 0..2 stores nothing and opens no dialog, though the dialog
     * items are still set.
     */
    public final void onRanking(final Vector ranking) {
        GameDataStore.getInstance().levelRanking = null;
        GameDataStore.getInstance().landRanking = null;
        GameDataStore.getInstance().wealthRanking = null;
        if (this.categoryIndex == 0) {
            GameDataStore.getInstance().levelRanking = ranking;
        } else if (this.categoryIndex == 1) {
            GameDataStore.getInstance().landRanking = ranking;
        } else if (this.categoryIndex == 2) {
            GameDataStore.getInstance().wealthRanking = ranking;
        }
        DialogScreen.getInstance().setItems(ranking);
        final Command viewCommand = new Command(GameCanvas.screenWidth > 160 ? "Xem thông tin" : "Xem", new ViewRankingAction(this));
        final Command recordsCommand = new Command("Kỷ lục", new RecordsAction(this));
        if (this.categoryIndex == 0) {
            DialogScreen.getInstance().open("Cấp độ", recordsCommand, null, viewCommand);
        } else if (this.categoryIndex == 1) {
            DialogScreen.getInstance().open("Địa chủ", recordsCommand, null, viewCommand);
        } else if (this.categoryIndex == 2) {
            DialogScreen.getInstance().open("Đại gia", recordsCommand, null, viewCommand);
        }
        GameCanvas.refresh();
    }

    /**
     * Charges price in the given currency and adds count items of that category and id to storage.
     */
    public static void onItemBought(final byte category, final short id, final short count, final byte currency, final int price) {
        SkyGardenMidlet.player.pay(price, currency);
        GameDataStore.getInstance().addItem(category, id, count);
    }

    /**
     * Credits price in the given currency and removes count items of that category and id from
     * storage.
     */
    public static void onItemSold(final short category, final short id, final short currency, final int price, final short count) {
        SkyGardenMidlet.player.earn(price, currency);
        GameDataStore.getInstance().addItem(category, id, -count);
    }

    /**
     * Layer 1 refers to plots and layer 3 to animals. The slot loses its highlight, and move mode
     * ends for every layer value.
     */
    public final void onMoveCancelled(final int layer, final short slot) {
        if (layer == 1) {
            this.plots[slot].selected = false;
        } else if (layer == 3) {
            this.animals[slot].selected = false;
        }
        this.moveMode = false;
    }

    /**
     * Updates the soil level and crop timer, uses one item of store category 5, and plays an icon
     * and a ten-star burst above the plot.
     */
    public final void onFertilized(final short slot, final short soilLevel, final short time, final short itemId) {
        final GiftEntry plot = this.plots[slot];
        plot.crop.soilLevel = soilLevel;
        plot.crop.setTimer(time);
        GameDataStore.getInstance().addItem(5, itemId, -1);
        final int column = slot % 6;
        final int row = slot / 6;
        new IconEffect().start(2, this.columnX[column] + 8, this.rowY[row] - 50);
        final StarBurst burst = new StarBurst();
        burst.count = 10;
        burst.start(this.columnX[column], this.rowY[row] - 50, 0, 3);
    }

    /**
     * Negative gold is clamped to 0 before it is credited in currency 0. A level-up from the
     * experience adds an inbox message with sender id -9999. Two floating numbers show the gold
     * and the bonus, and the stats are refreshed last so they include both.
     */
    public final void onHarvested(final short slot, int gold, final int experience, final int bonus) {
        if (gold < 0) {
            gold = 0;
        }
        SkyGardenMidlet.player.earn(gold, 0);
        if (SkyGardenMidlet.player.addExperience(experience)) {
            addMessage(-9999, "Admin", new StringBuffer("Chúc mừng bạn đã được lên cấp ").append(SkyGardenMidlet.player.level).toString(), "");
        }
        this.plots[slot].harvest();
        final int column = slot % 6;
        final int row = slot / 6;
        new FloatingText().start(new StringBuffer("+").append(gold).toString(), this.columnX[column], this.rowY[row] - 20, 16776960, 0);
        new FloatingText().start(new StringBuffer("+").append(bonus).toString(), this.columnX[column] + 10, this.rowY[row] - 10, 65280, 0);
        SkyGardenMidlet.player.refreshStats();
    }

    /**
     * Shows the cached profile when it is loaded; otherwise requests it for the local player's id.
     */
    public static void openProfile() {
        if (SkyGardenMidlet.player.profileLoaded) {
            ProfileScreen.getInstance().show(SkyGardenMidlet.player);
            return;
        }
        GameController.getInstance().requestProfile(SkyGardenMidlet.player.id);
    }

    /**
     * A positive amount is credited in currency 0, shown as floating text with a star burst, and
     * the plot's coins are cleared. Zero shows an empty notice, and negative amounts change
     * nothing.
     */
    public final void onCoinsCollected(final short slot, final int amount) {
        final int column = slot % 6;
        final int row = slot / 6;
        if (amount > 0) {
            SkyGardenMidlet.player.earn(amount, 0);
            new FloatingText().start(new StringBuffer("+").append(amount).toString(), this.columnX[column], this.rowY[row] - 20, 16776960, 0);
            new StarBurst().start(this.columnX[column], this.rowY[row] - 50, 2, 3);
            this.plots[slot].clearCoins();
            SkyGardenMidlet.player.refreshStats();
            return;
        }
        if (amount == 0) {
            new FloatingText().start("Hết rồi", this.columnX[column] - 20, this.rowY[row] - 20, 16711680, 0);
        }
    }

    /**
     * The price is charged and the pot replaced whether or not the upgrade succeeded, and
     * itemCount items of category 4 are used. Success adds a sparkle; failure shows a message.
     */
    public final void onUpgraded(final short slot, final boolean success, final short potId, final int price, final short itemId, final short itemCount) {
        final FertilizerEntry potData = GameDataStore.getInstance().getFertilizer(potId);
        SkyGardenMidlet.player.pay(price, 0);
        this.plots[slot].setPot(potId, potData);
        GameDataStore.getInstance().addItem(4, itemId, -itemCount);
        if (success) {
            final int column = slot % 6;
            final int row = slot / 6;
            new Sparkle().start(this.columnX[column], this.rowY[row]);
            return;
        }
        GameCanvas.showMessage("Nâng cấp thất bại, chúc bạn may mắn lần sau!");
    }

    /**
     * Clears the pest flag and adds one item of store category 4 with itemId.
     */
    public final void onPestRemoved(final short slot, final short itemId) {
        this.plots[slot].crop.hasPest = false;
        GameDataStore.getInstance().addItem(4, itemId, 1);
    }

    /**
     * Marks every sprite with birdId as fed and uses one unit of its food for each match. The
     * message is shown even when no sprite matched.
     */
    public final void onBirdFed(final short birdId) {
        final int size = this.sprites.size();
        for (int i = 0; i < size; ++i) {
            final AnimalEntry bird = (AnimalEntry) this.sprites.elementAt(i);
            if (bird.id == birdId) {
                bird.hungry = false;
                GameDataStore.getInstance().addItem(4, bird.foodId, -1);
            }
        }
        GameCanvas.showMessage("Đã cho chim ăn");
    }

    /**
     * Three outcomes. An unlocked value other than -1 only updates unlockedRows. Otherwise, status
     * 0 offers to buy a gem at price, and any other status charges price in currency 0 and shows a
     * notice carrying CloudUnlockedAction.
     */
    public final void onCloudUnlock(final int status, final int price, final int unlocked) {
        if (unlocked != -1) {
            this.unlockedRows = unlocked;
            return;
        }
        if (status == 0) {
            GameCanvas.showConfirm(new StringBuffer("Giá của viên ngọc là ").append(price).append(" Bạn có muốn mua ").toString(), new BuyGemAction(this));
            return;
        }
        SkyGardenMidlet.player.pay(price, 0);
        GameCanvas.showNotice("Bạn đã mở thành công tầng mây mới", new CloudUnlockedAction(this));
    }

    /**
     * Stores the message in the inbox and increments the unread count, except while the inbox is
     * the current screen, where the count is reset to 0.
     */
    public static void addMessage(final int senderId, final String sender, final String content, final String extra) {
        InboxScreen.getInstance().addMessage(senderId, sender, content, extra);
        if (GameCanvas.currentScreen != InboxScreen.getInstance()) {
            Screen.unreadCount++;
            return;
        }
        Screen.unreadCount = 0;
    }

    /**
     * Non-empty results replace the stored search results, emptying the old Vector first so any
     * other holder of it sees no old entries, and open a dialog with an add-friend command. Empty
     * results show a not-found message.
     */
    public final void onSearchResult(final Vector results) {
        if (results.size() > 0) {
            if (GameDataStore.getInstance().searchResults != null) {
                GameDataStore.getInstance().searchResults.removeAllElements();
                GameDataStore.getInstance().searchResults = null;
            }
            GameDataStore.getInstance().searchResults = results;
            DialogScreen.getInstance().setItems(results);
            final Command command = new Command("Kết bạn", new AddFriendAction(this));
            DialogScreen.getInstance().open("Tìm kiếm", null, command, null);
            GameCanvas.refresh();
            return;
        }
        GameCanvas.showMessage("Không tìm thấy bạn");
    }

    /**
     * Titles the quest screen with the quest number and passes the tasks, rewards and amounts,
     * with no extra commands.
     */
    public static void showQuest(final short questNumber, final Vector tasks, final short gold, final short dina, final short experience, final Vector rewardItems) {
        QuestScreen.getInstance().show(new StringBuffer("Nhiệm vụ ").append(questNumber).toString(), tasks, rewardItems, gold, dina, experience, null, null);
        GameCanvas.refresh();
    }

    /**
     * Adds each reward item to storage before showing the rewards; the OK action receives dina,
     * experience and questId.
     */
    public final void onQuestReward(final short gold, final short dina, final short experience, final short bonus, final Vector items, final int questId) {
        final int size = items.size();
        for (int i = 0; i < size; ++i) {
            final ItemEntry item = (ItemEntry) items.elementAt(i);
            GameDataStore.getInstance().addItem(item.category, item.id, item.count);
        }
        GameCanvas.showRewards(gold, dina, experience, bonus, items, new Command("OK", new RewardOkAction(this, dina, experience, questId)));
    }

    /**
     * Empties and replaces the stored journal, then shows the entries in a dialog without
     * commands.
     */
    public static void onJournal(final Vector entries) {
        GameCanvas.refresh();
        if (GameDataStore.getInstance().journal != null) {
            GameDataStore.getInstance().journal.removeAllElements();
            GameDataStore.getInstance().journal = null;
        }
        GameDataStore.getInstance().journal = entries;
        DialogScreen.getInstance().setItems(entries);
        DialogScreen.getInstance().open("Nhật ký", null, null, null);
    }

    /**
     * questNumber -1 means no daily quests remain. Otherwise, an unaccepted quest gets an accept
     * command, with a shorter label on narrow screens, and an accepted one gets a rescue command
     * kept in rewardItem for getRewardItem. rewardItem is cleared first, so it stays null for an
     * unaccepted quest.
     */
    public final void onDailyQuest(final byte questNumber, final int gold, final int dina, final int experience, final int taskId, final int taskType,
            final Vector rewardItems, final boolean accepted, final Vector tasks, final int rescueId) {
        GameCanvas.refresh();
        if (questNumber != -1) {
            Command acceptCommand = null;
            this.rewardItem = null;
            if (!accepted) {
                acceptCommand = new Command(GameCanvas.screenWidth > 160 ? "Nhận nhiệm vụ" : "Nhận NV", new AcceptQuestAction(this, taskId, taskType));
            } else {
                this.rewardItem = new Command("Cứu trợ", new RescueAction(this, rescueId));
            }
            QuestScreen.getInstance().show(new StringBuffer("Nhiệm vụ mỗi ngày ").append(questNumber).toString(), tasks, rewardItems,
                    gold, dina, experience, this.rewardItem, acceptCommand);
            return;
        }
        GameCanvas.showMessage("Bạn đã hoàn thành hết nhiệm vụ trong ngày!");
    }

    /**
     * Shows a notice whose action carries the accepted task id and type.
     */
    public final void onQuestAccepted(final int taskId, final int taskType) {
        GameCanvas.showNotice("Nhận nhiệm vụ thành công", new QuestAcceptedAction(this, taskId, taskType));
    }

    /**
     * Charges price in currency 1 and removes count items of that category and id from storage.
     */
    public static void onBoughtWithDina(final int price, final short category, final short id, final int count) {
        SkyGardenMidlet.player.pay(price, 1);
        GameDataStore.getInstance().addItem(category, id, -count);
    }

    /**
     * Clears needsWater on each plot that collectReadyIndices reports, and plays a water icon and
     * a ten-star burst with duration 60 over it. The indices come back as strings and are parsed
     * here.
     */
    public final void playWaterEffects() {
        final Vector vector = collectReadyIndices(this.plots);
        for (int i = 0; i < vector.size(); ++i) {
            final int index = Integer.parseInt(vector.elementAt(i).toString());
            this.plots[index].crop.needsWater = false;
            final int x = this.columnX[index % 6];
            final int y = this.rowY[index / 6];
            new IconEffect().start(1, x + 10, y - 50);
            final StarBurst burst = new StarBurst();
            burst.count = 10;
            burst.duration = 60;
            burst.start(x, y - 50);
        }
    }

    /**
     * Stores the URL, asks the platform to open it, then returns home and ends the MIDlet. If the
     * platform throws ConnectionNotFoundException, the stack trace is printed and the game keeps
     * running.
     */
    public final void openPaymentUrl(final String url) {
        GameDataStore.getInstance().paymentUrl = url;
        try {
            SkyGardenMidlet.instance.platformRequest(url);
            this.returnHome();
            SkyGardenMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-level accessors through which the action classes built in the constructor read and
     * change this screen's private commands, move mode and pending values.
     */
    static Command getChooseItem(GardenScreen screen) {
        return screen.chooseItem;
    }

    static Command getMenuItem(GardenScreen screen) {
        return screen.mainContextMenuItem;
    }

    static void setMoveMode(GardenScreen screen, boolean moveMode) {
        screen.moveMode = moveMode;
    }

    static Command getFeaturesItem(GardenScreen screen) {
        return screen.featuresItem;
    }

    static Command getHarvestItem(GardenScreen screen) {
        return screen.harvestItem;
    }

    static Command getWaterAllItem(GardenScreen screen) {
        return screen.waterAllItem;
    }

    static Command getLoanItem(GardenScreen screen) {
        return screen.loanItem;
    }

    static Command getCloseItem(GardenScreen screen) {
        return screen.closeItem;
    }

    static Command getOperateItem(GardenScreen screen) {
        return screen.operateItem;
    }

    /**
     * The pending values are stored here for the matching getters; no other shown code reads them.
     */
    static void setPendingActionId(GardenScreen screen, int pendingActionId) {
        screen.pendingActionId = pendingActionId;
    }

    static void setPendingTargetId(GardenScreen screen, int pendingTargetId) {
        screen.pendingTargetId = pendingTargetId;
    }

    static void setPendingFlag(GardenScreen screen, boolean pendingFlag) {
        screen.pendingFlag = pendingFlag;
    }

    static Command getActionItem(GardenScreen screen) {
        return screen.actionItem;
    }

    static Command getMiniGameItem(GardenScreen screen) {
        return screen.miniGameItem;
    }

    static Command getProfileItem(GardenScreen screen) {
        return screen.profileItem;
    }

    static Command getFriendsItem(GardenScreen screen) {
        return screen.friendsItem;
    }

    static Command getActionCommand(GardenScreen screen) {
        return screen.actionCommand;
    }

    static Command getBackItem(GardenScreen screen) {
        return screen.backItem;
    }

    static Command getHomeItem(GardenScreen screen) {
        return screen.homeItem;
    }

    static Command getCaroItem(GardenScreen screen) {
        return screen.caroItem;
    }

    static Command getSpinItem(GardenScreen screen) {
        return screen.spinItem;
    }

    static Command getLevelUpItem(GardenScreen screen) {
        return screen.levelUpItem;
    }

    static Command getInfoItem(GardenScreen screen) {
        return screen.infoItem;
    }

    static Command getJournalItem(GardenScreen screen) {
        return screen.journalItem;
    }

    static int getPendingTargetId(GardenScreen screen) {
        return screen.pendingTargetId;
    }

    static int getPendingActionId(GardenScreen screen) {
        return screen.pendingActionId;
    }

    static Command getFlowerItem(GardenScreen screen) {
        return screen.flowerItem;
    }

    static Command getMoveSlotItem(GardenScreen screen) {
        return screen.moveSlotItem;
    }

    static Command getUpgradeItem(GardenScreen screen) {
        return screen.upgradeItem;
    }

    static Command getStoreSlotItem(GardenScreen screen) {
        return screen.storeSlotItem;
    }

    static boolean getPendingFlag(GardenScreen screen) {
        return screen.pendingFlag;
    }

    static Command getWaterItem(GardenScreen screen) {
        return screen.waterItem;
    }

    static Command getBorrowItem(GardenScreen screen) {
        return screen.borrowItem;
    }

    static Command getPestItem(GardenScreen screen) {
        return screen.pestItem;
    }

    static Command getTillItem(GardenScreen screen) {
        return screen.tillItem;
    }

    static Command getFertilizeItem(GardenScreen screen) {
        return screen.fertilizeItem;
    }

    /**
     * Returns null until onDailyQuest builds a rescue command for an accepted quest, and null
     * again after an unaccepted one.
     */
    static Command getRewardItem(GardenScreen screen) {
        return screen.rewardItem;
    }
}
