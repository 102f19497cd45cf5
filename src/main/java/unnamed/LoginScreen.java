/*
 * Builds and runs the login screen. The constructor starts ServerListTask on its own thread,
 * paints a fixed scenery strip once, creates three text fields and restores remembered
 * credentials. Each frame, update eases the fields and the panel toward their targets, picks the
 * left soft key from the mode flags and the selected row, and moves birds and particles; paint
 * then draws sky, scenery, panel, fields and labels. The isRegister and isForgot flags, set by the
 * mode actions, decide which fields are updated, painted and sent. doLogin, doRegister and
 * submitLogin each connect Connection2 to the stored server address and port before their
 * GameController request.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.SkyGardenMidlet;

public final class LoginScreen extends Screen {
    public TextField accountField;
    public TextField passwordField;
    public TextField repeatField;
    /**
     * Keyboard row: 0 is the account field, 1 the password field, 2 the remember row (or the
     * repeat field in register mode); handleInput wraps it within 0..2.
     */
    private int selectedIndex;
    /**
     * X that every text field eases toward; resetFieldPositions parks the fields at its negative
     * so they slide in.
     */
    private int centerX;
    /**
     * Resting y of the shared panel; Screen.panelY moves toward it each frame.
     */
    private int targetY;
    /**
     * Persisted as the int setting sg_oncheck, where 0 means remember and 1 means do not.
     */
    boolean rememberMe = false;
    boolean isRegister = false;
    boolean isForgot = false;
    private Command loginButton;
    private Command rememberButton;
    private Command registerButton;
    private Command forgotButton;
    /**
     * Scenery strip built once in the constructor and drawn just above the soft-key bar.
     */
    public Image background;
    private Bird[] birds;
    private int swayStep = 0;
    /**
     * Cloud bounce state: swayOffset starts 40 px above rest and moves by swayStep each frame in
     * the direction swayDir; update skips it once swayStep is negative.
     */
    private int swayOffset = -40;
    private int swayDir = 1;

    public final void show() {
        // Each show restarts the panel drop from y -50 and the field slide-in.
        Screen.panelY = -50;
        resetFieldPositions();
        super.show();
        // Music plays only in the default theme.
        if (!SkyGardenMidlet.alternateTheme) {
            SoundManager.playMusic();
        }
    }

    /**
     * Xáo trộn danh sách server rồi hiển thị hộp chọn server
     * @param confirmItem   Lệnh khi chọn
     */
    public final void showGardenMenu(Command confirmItem) {
        // Shuffles the shared server list in place by swapping each slot with one at a random
        // index, so GameDataStore keeps the new order; the list must already be loaded, since
        // size() is called on it.
        Vector list = GameDataStore.getInstance().servers;
        if (list.size() > 1) {
            for (int i = 0; i < list.size(); i++) {
                Object item = list.elementAt(i);
                int swapIndex = VectorUtils.randomInt(0, list.size() - 1);
                Object other = list.elementAt(swapIndex);
                list.setElementAt(item, swapIndex);
                list.setElementAt(other, i);
            }
        }

        DialogScreen.getInstance().setItems(GameDataStore.getInstance().servers);
        // The dialog gets an update command next to the caller's confirmItem.
        Command updateItem = new Command("Cập nhật", new UpdateCallback(this));
        DialogScreen.getInstance().open("Khu Vườn", updateItem, confirmItem, null);
    }

    /**
     * Khởi tạo nền, các trường nhập và các lệnh của màn hình đăng nhập
     */
    public LoginScreen() {
        // The constructor does not wait for this thread.
        new Thread(new ServerListTask(this)).start();
        birds = new Bird[7];

        for (int i = 0; i < 7; i++) {
            // Birds start at a random x and at 20 px plus a random value below horizonY; kind
            // selects the bird image and, in update, the speed.
            birds[i] = new Bird(VectorUtils.randomInt(GameCanvas.screenWidth),
                    VectorUtils.randomInt(GameCanvas.horizonY) + 20,
                    Math.abs(VectorUtils.randomInt(2)) % 3);
        }

        Image hill = Resources.instance.hillTile;
        Image bush = Resources.instance.bushTile;
        Image ground = Resources.instance.groundTile;
        Image tree = Resources.instance.treeTile;
        if (SkyGardenMidlet.alternateTheme) {
            tree = Resources.instance.treeTileAlt;
        }

        // Strip height is two hill rows plus a bush row plus half a tree tile. With tree 40, bush
        // 20 and hill 16, bushes start at 20, hills run 40-56 and 56-72, and panelH is 72, so the
        // second hill row ends at the bottom.
        int panelH = (hill.getHeight() << 1) + bush.getHeight() + tree.getHeight() / 2;
        background = Image.createImage(GameCanvas.screenWidth, panelH);
        Graphics g = background.getGraphics();
        int treeWidth = tree.getWidth();
        for (int x = 0; x < GameCanvas.screenWidth; x += treeWidth) {
            g.drawImage(tree, x, 0, 0);
        }

        int bushY = tree.getHeight() / 2;
        int bushWidth = bush.getWidth();
        for (int x = 0; x < GameCanvas.screenWidth; x += bushWidth) {
            g.drawImage(bush, x, bushY, 0);
            if (SkyGardenMidlet.alternateTheme) {
                g.drawImage(Resources.instance.bushOverlay, x, bushY, 0);
            }
        }

        // Ground tiles are placed so their bottom edge meets the bottom of the bush row.
        int groundY = bushY + bush.getHeight() - ground.getHeight();
        // Three ground tiles: two side by side from x -10, and one hanging half past the right
        // edge.
        g.drawImage(ground, -10, groundY, 0);
        g.drawImage(ground, -10 + ground.getWidth(), groundY, 0);
        g.drawImage(ground, GameCanvas.screenWidth - ground.getWidth() / 2, groundY, 0);

        int hillY;
        // Hills and leaves start where the ground and bush rows end.
        int pathY = hillY = groundY + ground.getHeight();
        int hillWidth = hill.getWidth();
        for (int row = 0; row < 2; row++) {
            for (int x = 0; x < GameCanvas.screenWidth; x += hillWidth) {
                g.drawImage(hill, x, hillY, 0);
            }
            hillY += hill.getHeight();
        }

        g.drawImage(Resources.instance.leaf1, 20, pathY, 0);
        g.drawImage(Resources.instance.leaf2, GameCanvas.sideX, pathY - 3, 0);
        g.drawImage(Resources.instance.leaf3, GameCanvas.sideX / 2, pathY + 3, 0);
        Image fence = Resources.instance.fence;
        // Fence sits 2 px above the strip's bottom and is tiled from GameCanvas.offsetX.
        int fenceY = panelH - fence.getHeight() - 2;
        int fenceWidth = fence.getWidth();
        for (int x = GameCanvas.offsetX; x < GameCanvas.screenWidth; x += fenceWidth) {
            g.drawImage(fence, x, fenceY, 0);
        }

        if (SkyGardenMidlet.alternateTheme) {
            int flowerSize = Resources.instance.flowerTile.getWidth();
            // Flower tiles run from groundY over the screen-height span, with one extra row and
            // column to cover the remainder; anything past the image is clipped by the image's own
            // bounds.
            for (int col = 0; col < GameCanvas.screenWidth / flowerSize + 1; col++) {
                for (int row = 0; row < (GameCanvas.screenHeight - groundY) / flowerSize + 1; row++) {
                    g.drawImage(Resources.instance.flowerTile, col * flowerSize, groundY + row * flowerSize, 0);
                }
            }

            // Particles live in a shared static list, so it is emptied before new ones go in at
            // random x and at y from 0 to the sky height plus 40.
            Particle.particles.removeAllElements();
            for (int n = 0; n < VectorUtils.randomInt(30, 50); n++) {
                Particle.particles.addElement(new Particle(0,
                        VectorUtils.randomInt(0, GameCanvas.screenWidth),
                        VectorUtils.randomInt(0, GameCanvas.screenHeight - background.getHeight() + 40)));
            }
        }

        // Panel rests 70 px above the horizon; it starts at -50 and drops in through update.
        targetY = GameCanvas.horizonY - 70;
        Screen.panelY = -50;
        // Field width is screen width minus 30, clamped to 70..99. A 240 px screen gives 99 and
        // centerX (240-99>>1)+20 = 90.
        int fieldWidth = GameCanvas.screenWidth - 30;
        if (fieldWidth < 70) {
            fieldWidth = 70;
        }

        if (fieldWidth > 99) {
            fieldWidth = 99;
        }

        this.centerX = (GameCanvas.screenWidth - fieldWidth >> 1) + 20;
        // Screens 200 px wide or less use a fixed width of 80; at 176 px, centerX is
        // (176-80>>1)+10 = 58.
        if (GameCanvas.screenWidth <= 200) {
            fieldWidth = 80;
            this.centerX = (GameCanvas.screenWidth - 80 >> 1) + 10;
        }

        accountField = new TextField();
        // Fields stack around horizonY: account one row plus 10 px above it, password 5 px above
        // it, repeat 19 px below it.
        accountField.y = GameCanvas.horizonY - Screen.rowHeight - 10;
        accountField.width = fieldWidth - 15;
        accountField.height = Screen.rowHeight + 2;
        accountField.focused = true;
        accountField.setInputMode(3);
        // These statics are shared by every TextField.
        TextField.midlet = SkyGardenMidlet.instance;
        TextField.font = GameCanvas.font;
        passwordField = new TextField();
        passwordField.y = GameCanvas.horizonY - 5;
        passwordField.width = fieldWidth - 15;
        passwordField.height = Screen.rowHeight + 2;
        passwordField.focused = false;
        passwordField.setInputMode(2);
        repeatField = new TextField();
        repeatField.y = GameCanvas.horizonY + 19;
        repeatField.width = fieldWidth - 15;
        repeatField.height = Screen.rowHeight + 2;
        repeatField.focused = false;
        repeatField.setInputMode(2);
        // Restores the remember flag and the account and password that doLogin saved.
        if (VectorUtils.readIntSetting("sg_oncheck") == 0) {
            this.rememberMe = true;
        } else {
            this.rememberMe = false;
        }

        accountField.setText(VectorUtils.readStringSetting("sg_onac"));
        passwordField.setText(VectorUtils.readStringSetting("sg_onpass"));
        // Fields start at -centerX, so the first update frames slide them in.
        resetFieldPositions();
        selectedIndex = 0;
        // The login key label shortens to "ĐN" on screens 160 px wide or less.
        loginButton = new Command(GameCanvas.screenWidth > 160 ? "Đăng nhập" : "ĐN", new LoginAction(this));
        rememberButton = new Command("Nhớ", new RememberAction(this));
        centerCommand = new Command("Menu", new MenuAction(this));
        registerButton = new Command("Đăng ký", new RegisterAction(this));
        forgotButton = new Command("Quên mật khẩu", new ForgotPasswordAction(this));
        // The left key is chosen again on every update; the right key follows the field that takes
        // input.
        leftCommand = loginButton;
        rightCommand = accountField.command;
    }

    protected final void doRegister() {
        // All three fields must be filled. Each account character must then pass
        // TextField.isValidChar, and the password must equal its repeat. Any failure shows a
        // message and sends nothing.
        if (!accountField.getText().equals("") && !passwordField.getText().equals("") && !repeatField.getText().equals("")) {
            char[] chars = accountField.getText().toCharArray();
            for (int i = 0; i < chars.length; i++) {
                if (!TextField.isValidChar(chars[i])) {
                    GameCanvas.showMessage("Tài khoản không được có ký tự đặt biệt");
                    return;
                }
            }

            if (!passwordField.getText().equals(repeatField.getText())) {
                GameCanvas.showMessage("Mật khẩu không chính xác");
                return;
            }

            // Both connections are opened before the register request, in the same order as
            // doLogin.
            Connection2.getInstance().connect(SkyGardenMidlet.serverAddress, SkyGardenMidlet.serverPort);
            GameController.getInstance().connect(SkyGardenMidlet.gatewayHost, SkyGardenMidlet.gatewayPort);
            GameController.getInstance().register(accountField.getText(), passwordField.getText(), SkyGardenMidlet.clientVersion);
        } else {
            GameCanvas.showMessage("Vui lòng nhập đầy đủ thông tin");
        }
    }

    protected final void buildMenu() {
        Vector vector = new Vector();
        // Register mode offers only the way back to login; other modes list register, forgot,
        // update, clear data and about, and exit is added in both cases.
        if (isRegister) {
            vector.addElement(new Command("Đăng nhập", new LoginModeAction(this)));
        } else {
            vector.addElement(new Command("Đăng ký", new RegisterModeAction(this)));
            vector.addElement(new Command("Quên mật khẩu", new ForgotModeAction(this)));
            vector.addElement(new Command("Cập nhật", new GoToUpdateAction(this)));
            vector.addElement(new Command("Xóa dữ liệu", new ClearDataAction(this)));
            vector.addElement(new Command("Giới thiệu", new AboutAction(this)));
        }

        vector.addElement(new Command("Thoát", new ExitAction(this)));
        GameCanvas.popupMenu.show(vector, 0);
    }

    protected final void doLogin() {
        // Sends nothing unless both fields hold text; the waiting screen is shown before
        // connecting.
        if (accountField.getText().length() != 0 && passwordField.getText().length() != 0) {
            GameCanvas.showWaiting("Thế Giới Game Mobile \n www.gameportal.example ");

            Connection2.getInstance().connect(SkyGardenMidlet.serverAddress, SkyGardenMidlet.serverPort);
            GameController.getInstance().connect(SkyGardenMidlet.gatewayHost, SkyGardenMidlet.gatewayPort);
            GameController.getInstance().login(accountField.getText(), passwordField.getText(), SkyGardenMidlet.appTag, SkyGardenMidlet.clientVersion);
            // The remember choice is saved on every send: either the credentials with flag 0, or
            // empty strings with flag 1, which the constructor reads on the next start.
            if (rememberMe) {
                VectorUtils.saveIntSetting("sg_oncheck", 0);
                VectorUtils.saveStringSetting("sg_onac", GameCanvas.loginScreen.accountField.getText());
                VectorUtils.saveStringSetting("sg_onpass", GameCanvas.loginScreen.passwordField.getText());
            } else {
                VectorUtils.saveIntSetting("sg_oncheck", 1);
                VectorUtils.saveStringSetting("sg_onac", "");
                VectorUtils.saveStringSetting("sg_onpass", "");
            }
        } else {
            GameCanvas.showMessage("Vui lòng nhập đầy đủ thông tin");
        }
    }

    public final void update() {
        int initX;
        // Each field covers half the remaining gap to centerX per frame. From -90 toward 90 the
        // account field goes -90, 0, 45, 68, 79, with the +1 rounding each step up.
        if (accountField.x != (initX = this.centerX)) {
            accountField.x += initX - accountField.x + 1 >> 1;
        }

        if (passwordField.x != (initX = this.centerX)) {
            passwordField.x += initX - passwordField.x >> 1;
        }

        if (repeatField.x != (initX = this.centerX)) {
            repeatField.x += initX - repeatField.x + 1 >> 1;
        }

        // Particles advance even when they are not drawn (default theme).
        for (int i = 0; i < Particle.particles.size(); i++) {
            ((Particle) Particle.particles.elementAt(i)).update();
        }

        accountField.update();
        passwordField.update();

        // The repeat field animates only in register mode.
        if (isRegister) {
            repeatField.update();
        }

        // Panel covers half the remaining distance each frame, from -50 toward targetY.
        if (targetY != Screen.panelY) {
            Screen.panelY += targetY - Screen.panelY >> 1;
        }

        // Left key priority: forgot mode, then register mode, then the remember row (label "Không"
        // while rememberMe is set, "Nhớ" otherwise), else login.
        if (isForgot) {
            leftCommand = forgotButton;
        } else if (isRegister) {
            leftCommand = registerButton;
        } else if (selectedIndex == 2) {
            leftCommand = rememberButton;
            if (rememberMe) {
                leftCommand.label = "Không";
            } else {
                leftCommand.label = "Nhớ";
            }
        } else {
            leftCommand = loginButton;
        }

        // From the start values, the offset goes -40, -38, -34, -28, -20, -10, 2. At 2 the
        // direction flips and swayStep drops from 14 to 10, so each bounce is smaller.
        if (swayStep >= 0) {
            swayOffset += swayDir * swayStep;

            swayStep += swayDir << 1;
            if (swayStep <= 0) {
                swayDir = -swayDir;
            }

            if (swayOffset > 0) {
                swayDir = -swayDir;
                swayStep -= 4;
            }
        }

        for (int i = 0; i < 7; i++) {
            Bird bird = birds[i];
            // Birds fly left at kind+1 px per frame. Once more than 50 px past the left edge, they
            // respawn 20 px beyond the right edge at a new height.
            bird.x -= bird.kind + 1;

            if (bird.x < -50) {
                bird.x = GameCanvas.screenWidth + 20;
                bird.y = VectorUtils.randomInt(GameCanvas.horizonY) + 20;
                bird.kind = Math.abs(VectorUtils.randomInt(2)) % 2;
            }
        }

        Screen.updateEffects();
    }

    public final void paint(Graphics graphics) {
        // Sky colour depends on the theme.
        graphics.setColor(SkyGardenMidlet.alternateTheme ? 5657007 : 4371711);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Clears any translation so everything below is in screen coordinates.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        // Scenery strip sits flush on top of the soft-key bar.
        graphics.drawImage(background, 0, GameCanvas.screenHeight - background.getHeight() - GameCanvas.softKeyHeight, 0);
        if (SkyGardenMidlet.alternateTheme) {
            // Alternate theme draws a moon and particles; the default theme draws birds.
            graphics.drawImage(Resources.instance.moonImage, GameCanvas.screenWidth - 20, GameCanvas.screenHeight / 7, 24);

            for (int i = 0; i < Particle.particles.size(); i++) {
                Particle particle = (Particle) Particle.particles.elementAt(i);
                particle.draw(graphics, particle.x, particle.y);
            }
        } else {
            for (int i = 0; i < 7; i++) {
                Bird bird = birds[i];
                graphics.drawImage(Resources.instance.birdImages[bird.kind], bird.x, bird.y, 3);
            }
        }
        // Panel starts 68 px (48 on narrow screens) left of the account field and is as wide as
        // the screen minus twice that x. It is anchored at targetY+30, not at the animated panelY.
        int panelX = accountField.x - 68;
        if (GameCanvas.screenWidth <= 200) {
            panelX = accountField.x - 48;
        }
        // Only the cloud follows panelY plus the bounce offset.
        graphics.drawImage(Resources.instance.cloud, GameCanvas.sideX, Screen.panelY + swayOffset, 3);
        Screen.paintEffects(graphics);
        Effects.drawPanel(graphics, panelX, targetY + 30, GameCanvas.screenWidth - (panelX << 1), 98, 7);
        // Fields are shifted 12 px right for painting; the easing in the next update pulls them
        // back toward centerX.
        accountField.x = accountField.x + 12;
        passwordField.x = passwordField.x + 12;
        repeatField.x = repeatField.x + 12;

        accountField.paint(graphics);

        // Password is hidden in forgot mode; the repeat field appears only in register mode.
        if (!isForgot) {
            passwordField.paint(graphics);
        }

        if (isRegister) {
            repeatField.paint(graphics);
        }

        // Clip is reset to the full screen before labels are drawn.
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        int checkX;
        // Wide screens get full labels at larger offsets and shift the remember checkbox 10 px
        // right; narrow screens get abbreviations.
        if (GameCanvas.screenWidth > 200) {
            TextRenderer.drawText(graphics, "Tài khoản", accountField.x - 75, accountField.y + 5, 10241037, 16640197, 0);

            if (!isForgot) {
                TextRenderer.drawText(graphics, "Mật khẩu", passwordField.x - 72, passwordField.y + 5, 10241037, 16640197, 0);
            }

            if (isRegister) {
                TextRenderer.drawText(graphics, "Nhập lại", repeatField.x - 72, repeatField.y - 2, 10241037, 16640197, 0);
                TextRenderer.drawText(graphics, "Mật khẩu", repeatField.x - 72, repeatField.y + 11, 10241037, 16640197, 0);
            }

            checkX = 10;
        } else {
            TextRenderer.drawText(graphics, "TK:", accountField.x - 35, accountField.y + 4, 10241037, 16640197, 0);

            if (!isForgot) {
                TextRenderer.drawText(graphics, "MK:", passwordField.x - 35, passwordField.y + 4, 10241037, 16640197, 0);
            }

            if (isRegister) {
                TextRenderer.drawText(graphics, "NL", repeatField.x - 35, repeatField.y - 3, 10241037, 16640197, 0);
                TextRenderer.drawText(graphics, "MK", repeatField.x - 35, repeatField.y + 11, 10241037, 16640197, 0);
            }

            checkX = 0;
        }

        if (!isRegister && !isForgot) {
            // Checkbox appears only in plain login mode. Sprite rows are 12 px: row 1 when the
            // remember row is selected, row 0 otherwise, and row 2 drawn on top while rememberMe
            // is set.
            graphics.drawRegion(Resources.instance.checkboxSprites, 0, (selectedIndex == 2 ? 1 : 0) * 12, 12, 12, 0, accountField.x - 30 + checkX, repeatField.y + 11, 20);

            if (this.rememberMe) {
                graphics.drawRegion(Resources.instance.checkboxSprites, 0, 24, 12, 12, 0, accountField.x - 30 + checkX, repeatField.y + 11, 20);
            }

            TextRenderer.drawText(graphics, "Nhớ thông tin", accountField.x - 15 + checkX, repeatField.y + 10, 10241037, 16640197, 0);
        }

        // Title is placed using the tag's pixel width in TextRenderer's font.
        String appName = SkyGardenMidlet.appTag;
        int nameWidth = TextRenderer.font.stringWidth(appName);
        TextRenderer.drawTitle(graphics, appName, GameCanvas.screenWidth - nameWidth + 20, 2, 16776960, 0, 24);
        super.paint(graphics);
    }

    public final void handleInput() {
        if (GameCanvas.pointerPressed) {
            int offset = 0;
            if (GameCanvas.screenWidth > 200) {
                offset = 10;
            }

            // A tap on the remember row first selects it; a second tap while it is selected runs
            // the remember action, except in register mode. The 93x12 hit box moves 10 px right on
            // wide screens, like the drawn checkbox.
            if (GameCanvas.isPointerIn(this.centerX - 30 + offset, GameCanvas.horizonY + 31, 93, 12)) {
                if (!isRegister && selectedIndex == 2) {
                    rememberButton.action.execute();
                } else {
                    selectedIndex = 2;
                }
            } else if (GameCanvas.isPointerIn(accountField.x, accountField.y, accountField.width, accountField.height)) {
                // A tap on a field only switches the right soft key; focus is left unchanged.
                rightCommand = accountField.command;
            } else if (GameCanvas.isPointerIn(passwordField.x, passwordField.y, passwordField.width, passwordField.height)) {
                rightCommand = passwordField.command;
            } else if (GameCanvas.isPointerIn(repeatField.x, repeatField.y, repeatField.width, repeatField.height)) {
                rightCommand = repeatField.command;
            }
        }

        // keysPressed[2] moves the selection back and [8] forward, wrapping between 0 and 2.
        if (GameCanvas.keysPressed[2]) {
            selectedIndex--;
            if (selectedIndex < 0) {
                selectedIndex = 2;
            }
        } else if (GameCanvas.keysPressed[8]) {
            selectedIndex++;
            if (selectedIndex > 2) {
                selectedIndex = 0;
            }
        }

        // After either key, keys are cleared and focus follows the index. At index 2 outside
        // register mode, no field has focus and the right key keeps its last value.
        if (GameCanvas.keysPressed[2] || GameCanvas.keysPressed[8]) {
            GameCanvas.clearKeys();
            if (selectedIndex == 1) {
                accountField.focused = false;
                passwordField.focused = true;
                repeatField.focused = false;
                rightCommand = passwordField.command;
            } else if (selectedIndex == 0) {
                accountField.focused = true;
                passwordField.focused = false;
                repeatField.focused = false;
                rightCommand = accountField.command;
            } else {
                accountField.focused = false;
                passwordField.focused = false;

                if (isRegister) {
                    repeatField.focused = true;
                    rightCommand = repeatField.command;
                }
            }
        }

        super.handleInput();
    }

    public final void handleKey(int key) {
        // Typed keys go only to the field with focus; the repeat field takes them only in register
        // mode.
        if (accountField.focused) {
            accountField.handleKey(key);
        } else if (passwordField.focused) {
            passwordField.handleKey(key);
        } else if (isRegister && repeatField.focused) {
            repeatField.handleKey(key);
        }

        super.handleKey(key);
    }
    
    public static void exitMidlet() {
        SkyGardenMidlet.instance.notifyDestroyed();
    }

    /**
     * Parks every field at -centerX, off the left edge, so update slides them back in; show and
     * each mode action call it.
     */
    public final void resetFieldPositions() {
        accountField.x = -centerX;
        passwordField.x = -centerX;
        repeatField.x = -centerX;
    }

    /**
     * Lấy giá trị server
     */
    static void fetchServerList() {
        // Exchange: writes int 1, then reads a count followed by that many records of name (UTF),
        // address (UTF) and port (int).
        try {
            GameCanvas.showWaiting("Thế Giới Game Mobile \n www.gameportal.example ");
            try {
                // The system property program.serverList overrides the built-in socket address.
                String address = System.getProperty("program.serverList");
                SocketConnection connection = (SocketConnection) Connector.open(address != null ? address : "socket://203.0.113.10:9001");

                DataOutputStream output = null;
                DataInputStream input = null;
                try {
                    output = connection.openDataOutputStream();
                    output.writeInt(1);
                    output.flush();
                    input = connection.openDataInputStream();
                    int count = input.readInt();
                    // Replaces the shared list's contents, creating the Vector on first use; a
                    // count of zero or less leaves it empty.
                    if (GameDataStore.getInstance().servers == null) {
                        GameDataStore.getInstance().servers = new Vector();
                    }
                    GameDataStore.getInstance().servers.removeAllElements();
                    for (int i = 0; i < count; i++) {
                        ServerEntry entry = new ServerEntry();
                        entry.name = input.readUTF();
                        entry.address = input.readUTF();
                        entry.port = input.readInt();
                        GameDataStore.getInstance().servers.addElement(entry);
                    }
                    // Saves the list and shows it only after every record has been read.
                    GameDataStore.getInstance().saveServers();
                    GameCanvas.showServerList();
                    // Returning here still runs the finally block that closes the streams and the
                    // connection.
                    return;
                } finally {
                    if (input != null) {
                        input.close();
                    }
                    connection.close();
                    if (output != null) {
                        output.close();
                    }
                }
            } catch (IOException ex) {
                throw ex;
            }
        } catch (Throwable undeclared) {
            // Every Throwable, IOException included, leaves through rethrow unchanged, so callers
            // get the original exception although no throws clause is declared.
            throw rethrow(undeclared);
        }
    }

    /**
     * Gửi yêu cầu lấy mật khẩu đăng nhập
     * @param screen màn hình đăng nhập chứa tài khoản cần lấy lại mật khẩu
     */
    static void submitLogin(LoginScreen screen) {
        // Only the account is needed here; an empty one shows a message and sends nothing.
        if (screen.accountField.getText().equals("")) {
            GameCanvas.showMessage("Vui lòng nhập đầy đủ thông tin");
        } else {
            // Only Connection2 is connected before the password request; GameController.connect is
            // not called here.
            Connection2.getInstance().connect(SkyGardenMidlet.serverAddress, SkyGardenMidlet.serverPort);
            GameController.getInstance().requestPassword(SkyGardenMidlet.gatewayHost, screen.accountField.getText(), SkyGardenMidlet.clientVersion);
        }
    }

    // Ném lại ngoại lệ kiểm tra mà không cần khai báo throws
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original object is thrown as it is and the
        // return type is never reached.
        throw (T) thrown;
    }
}
