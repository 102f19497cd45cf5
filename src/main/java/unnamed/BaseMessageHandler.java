/*
 * Decodes each server packet and passes its data on. handleMessage reads the payload through a
 * DataInputStream and switches on the command code. Each case reads its fields in the exact order
 * and width the server writes them, then calls the garden screen, the data store, the lobby or the
 * card table. The private helpers decode shapes shared by several commands: player rows, text
 * lines, item rows, a whole garden and catalog lists. Unknown commands are ignored. A read that
 * does not match the wire shifts every later field, and a short payload ends in an IOException to
 * the caller.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import main.GameCanvas;
import main.SkyGardenMidlet;

/**
 * Handles the server's replies (GameController lists them with their payloads) and calls the
 * screens with what they carry.
 */
class BaseMessageHandler {
    /**
     * The payload is read through packet.reader(); a payload shorter than its command needs throws
     * here.
     */
    public void handleMessage(Packet packet) throws IOException {
        DataInputStream in = packet.reader();
        switch (packet.command) {
        case GameController.ERROR:
        case GameController.REGISTER_OK:
        case GameController.PASSWORD_SENT:
            // These three commands carry only a text, which is shown as a message.
            GameCanvas.showMessage(in.readUTF());
            break;
        case GameController.UPDATE_INFO: {
            String text = in.readUTF();
            String address = in.readUTF();
            // The address goes on its own line under the text only when it has characters;
            // otherwise the text shows alone.
            GameCanvas.showMessage(address.length() > 0 ? text + "\n" + address : text);
            break;
        }
        case GameController.LOGIN_OK:
            // Replaces the global player; the waiting message stays until a later refresh removes
            // it.
            SkyGardenMidlet.player = readPlayer(in);
            GameCanvas.showWaiting("Đang tải dữ liệu...");
            break;
        case GameController.ITEM_HEADERS: {
            Vector headers = new Vector();
            // A short count comes first, then that many records; a count of zero or less reads
            // nothing more.
            for (int n = in.readShort(); n > 0; n--) {
                Hand header = new Hand();
                header.type = in.readByte();
                header.name = in.readUTF();
                header.version = in.readInt();
                headers.addElement(header);
            }
            GameDataStore.getInstance().applyItems(headers);
            break;
        }
        case GameController.ITEMS:
            // The category byte comes before the list and picks how readItems parses each entry.
            readItems(in.readByte(), in);
            break;
        case GameController.IMAGE_HEADERS: {
            Vector headers = new Vector();
            for (int n = in.readShort(); n > 0; n--) {
                BigImage header = new BigImage();
                header.index = in.readShort();
                header.version = in.readShort();
                headers.addElement(header);
            }
            GameDataStore.getInstance().loadImages(headers);
            break;
        }
        case GameController.IMAGE_DATA: {
            BigImage image = new BigImage();
            image.index = in.readShort();
            image.version = in.readShort();
            // An int length, then exactly that many bytes; readFully throws if the payload ends
            // sooner.
            image.data = new byte[in.readInt()];
            in.readFully(image.data);
            GameDataStore.getInstance().saveImage(image);
            break;
        }
        case GameController.OWNED_ITEMS: {
            Vector items = readItemRows(in);
            for (int i = items.size() - 1; i >= 0; i--) {
                ItemEntry item = (ItemEntry) items.elementAt(i);
                // sortItems keeps no avatars (code 7): they go to their list one by one.
                if (item.category == 7) {
                    GameDataStore.getInstance().addItem(7, item.id, 1);
                }
            }
            GameDataStore.getInstance().sortItems(items);
            break;
        }
        case GameController.GARDEN:
            readGarden(in);
            break;
        case GameController.POT_CHANGED:
            // Java evaluates arguments left to right, so the reads here and in the cases below
            // reach each handler in wire order.
            GameCanvas.gardenScreen.onPotChanged(in.readShort(), in.readShort());
            break;
        case GameController.DECOR_CHANGED:
            GameCanvas.gardenScreen.onAnimalChanged(in.readShort(), in.readShort());
            break;
        case GameController.PLANTED:
            GameCanvas.gardenScreen.onPlanted(in.readShort(), in.readShort(), in.readShort());
            break;
        case GameController.MOVED:
            GameCanvas.gardenScreen.onMoveCancelled(in.readByte(), in.readShort());
            break;
        case GameController.FERTILIZED:
            GameCanvas.gardenScreen.onFertilized(in.readShort(), in.readShort(), in.readShort(), in.readShort());
            break;
        case GameController.HARVESTED:
            // The widths must match the wire: one short, then three ints.
            GameCanvas.gardenScreen.onHarvested(in.readShort(), in.readInt(), in.readInt(), in.readInt());
            break;
        case GameController.COINS_COLLECTED:
            GameCanvas.gardenScreen.onCoinsCollected(in.readShort(), in.readInt());
            break;
        case GameController.UPGRADED:
            // Wire order: short, boolean, short, int, short, short.
            GameCanvas.gardenScreen.onUpgraded(in.readShort(), in.readBoolean(), in.readShort(), in.readInt(), in.readShort(),
                    in.readShort());
            break;
        case GameController.PEST_REMOVED:
            GameCanvas.gardenScreen.onPestRemoved(in.readShort(), in.readShort());
            break;
        case GameController.ITEM_BOUGHT:
            GardenScreen.onItemBought(in.readByte(), in.readShort(), in.readShort(), in.readByte(), in.readInt());
            break;
        case GameController.CLOUD_UNLOCK:
            GameCanvas.gardenScreen.onCloudUnlock(in.readByte(), in.readInt(), in.readByte());
            break;
        case GameController.PAYMENT_URL:
            GameCanvas.gardenScreen.openPaymentUrl(in.readUTF());
            break;
        case GameController.AVATAR_CHANGED:
            SkyGardenMidlet.player.applyAvatar(in.readShort());
            GameCanvas.showMessage("Đã đổi avatar");
            break;
        case GameController.BIRD_FED:
            GameCanvas.gardenScreen.onBirdFed(in.readShort());
            break;
        case GameController.FRIEND_LIST:
            GameCanvas.gardenScreen.onFriendList(readPlayers(in));
            break;
        case GameController.SEARCH_RESULT:
            GameCanvas.gardenScreen.onSearchResult(readPlayers(in));
            break;
        case GameController.RANKING_LIST:
            GameCanvas.gardenScreen.onRanking(readPlayers(in));
            break;
        case GameController.FRIEND_REPLY: {
            Player friend = new Player();
            friend.id = in.readInt();
            friend.name = in.readUTF();
            // Id and name are read into a new Player before the boolean that is the reply.
            GardenScreen.onFriendReply(friend, in.readBoolean());
            break;
        }
        case GameController.PROFILE_DATA: {
            Player player = readPlayer(in);
            // For the player's own profile, the global player object is shown and marked loaded
            // instead of the one just read.
            if (player.id == SkyGardenMidlet.player.id) {
                player = SkyGardenMidlet.player;
                player.profileLoaded = true;
            }
            ProfileScreen.getInstance().show(player);
            break;
        }
        case GameController.ITEM_SOLD:
            GardenScreen.onItemSold(in.readShort(), in.readShort(), in.readShort(), in.readInt(), in.readShort());
            break;
        case GameController.MESSAGE:
            GardenScreen.addMessage(in.readInt(), in.readUTF(), in.readUTF(), in.readUTF());
            break;
        case GameController.PASSWORD_CHANGED:
            GameCanvas.showMessage(in.readUTF());
            break;
        case GameController.JOURNAL_LIST:
            GardenScreen.onJournal(readTexts(in));
            break;
        case GameController.QUEST_INFO: {
            // The four shorts come before the texts and item rows on the wire; they go into locals
            // because showQuest takes the texts first.
            short number = in.readShort();
            short gold = in.readShort();
            short dina = in.readShort();
            short experience = in.readShort();
            GardenScreen.showQuest(number, readTexts(in), gold, dina, experience, readItemRows(in));
            break;
        }
        case GameController.QUEST_REWARD: {
            // Gold is read first into a local so it can be credited here and still passed on.
            short gold = in.readShort();
            // The reward's OK credits the Dina and experience; the Gold is credited here.
            SkyGardenMidlet.player.earn(gold, 0);
            GameCanvas.gardenScreen.onQuestReward(gold, in.readShort(), in.readShort(), in.readShort(), readItemRows(in),
                    in.readInt());
            break;
        }
        case GameController.DAILY_QUEST_INFO: {
            byte number = in.readByte();
            // A number of -1 means there is no daily quest: only the byte is read, and the other
            // arguments are zero, false or null.
            if (number == -1) {
                GameCanvas.gardenScreen.onDailyQuest(number, 0, 0, 0, 0, 0, null, false, null, 0);
            } else {
                // Wire order: five ints, item rows, a boolean, text lines, then an int.
                GameCanvas.gardenScreen.onDailyQuest(number, in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(),
                        readItemRows(in), in.readBoolean(), readTexts(in), in.readInt());
            }
            break;
        }
        case GameController.QUEST_ACCEPTED:
            GameCanvas.gardenScreen.onQuestAccepted(in.readInt(), in.readInt());
            break;
        case GameController.ROOMS: {
            Vector rooms = new Vector();
            for (int n = in.readShort(); n > 0; n--) {
                RoomInfo room = new RoomInfo();
                room.id = in.readInt();
                room.name = in.readUTF();
                room.playerCount = in.readByte();
                room.locked = in.readBoolean();
                rooms.addElement(room);
            }
            MenuScreen lobby = MenuScreen.getInstance();
            lobby.setItems(rooms);
            // The lobby is shown only if it is not already current, so an open lobby just takes
            // the new rooms; refresh then clears a waiting message and the keys.
            if (GameCanvas.currentScreen != lobby) {
                lobby.show();
            }
            GameCanvas.refresh();
            break;
        }
        case GameController.TABLE_JOINED: {
            TienLenTable table = TienLenTable.getInstance();
            // Room type and id go into MenuItems' static fields.
            MenuItems.roomType = in.readByte();
            MenuItems.roomId = in.readInt();
            table.label = in.readUTF();
            for (int n = in.readShort(); n > 0; n--) {
                Player player = new Player();
                player.id = in.readInt();
                player.name = in.readUTF();
                int seat = in.readByte();
                table.players[seat] = player;
                // The seat holding the logged-in player's id becomes turnIndex.
                if (player.id == SkyGardenMidlet.player.id) {
                    table.turnIndex = seat;
                }
            }
            table.highlightSeats();
            table.show();
            GameCanvas.refresh();
            break;
        }
        case GameController.TABLE_START: {
            int first = in.readInt();
            byte seconds = in.readByte();
            Vector cards = new Vector();
            // A start always carries exactly 13 card bytes, each wrapped in a Card.
            for (int i = 0; i < 13; i++) {
                cards.addElement(new Card(in.readByte()));
            }
            TienLenTable table = TienLenTable.getInstance();
            table.mustFollow = in.readBoolean();
            table.startTurn(first, seconds, cards);
            break;
        }
        case GameController.TABLE_PLAYED:
            TienLenTable.getInstance().dealCards(in.readInt(), readCards(in), in.readInt(), in.readByte());
            break;
        case GameController.TABLE_PASSED:
            TienLenTable.getInstance().passTurn(in.readInt(), in.readInt(), in.readBoolean());
            break;
        case GameController.TABLE_MOVE:
            TienLenTable.getInstance().showMove(in.readInt(), in.readByte(), in.readInt());
            break;
        case GameController.TABLE_CHAT:
            TienLenTable.getInstance().showChat(in.readInt(), in.readUTF());
            break;
        case GameController.TABLE_RESULT: {
            int winner = in.readInt();
            byte[] cards = readCards(in);
            String text = in.readUTF();
            // A result with cards shows the played hand; an empty card list resets the table
            // buttons and shows the text as a message.
            if (cards.length > 0) {
                TienLenTable.getInstance().showPlayed(winner, cards, text);
            } else {
                TienLenTable.getInstance().resetButtons();
                GameCanvas.showMessage(text);
            }
            break;
        }
        case GameController.WATERED:
            GameCanvas.gardenScreen.playWaterEffects();
            break;
        default:
            break;
        }
    }

    private static byte[] readCards(DataInputStream in) throws IOException {
        // One count byte, then that many raw card bytes.
        byte[] cards = new byte[in.readByte()];
        in.readFully(cards);
        return cards;
    }

    /** Player rows: id, name and level of each. */
    private static Vector readPlayers(DataInputStream in) throws IOException {
        Vector players = new Vector();
        for (int n = in.readShort(); n > 0; n--) {
            Player player = new Player();
            player.id = in.readInt();
            player.name = in.readUTF();
            player.level = in.readShort();
            player.gold = in.readInt();
            player.dina = in.readInt();
            players.addElement(player);
        }
        return players;
    }

    /** Lines of text, each a list row. */
    private static Vector readTexts(DataInputStream in) throws IOException {
        Vector texts = new Vector();
        for (int n = in.readShort(); n > 0; n--) {
            // Each line becomes a ListItem with only its name set.
            ListItem line = new ListItem();
            line.name = in.readUTF();
            texts.addElement(line);
        }
        return texts;
    }

    /** Item rows: code, id and count, each as the entry of its owned list. */
    static Vector readItemRows(DataInputStream in) throws IOException {
        Vector items = new Vector();
        for (int n = in.readShort(); n > 0; n--) {
            // The code byte picks the entry class; any code other than 0 to 5 and 7 becomes a
            // StockEntry. The count follows the id for every code.
            int code = in.readByte();
            int id = in.readShort();
            ItemEntry item;
            switch (code) {
            case 0:
                item = new CoinEntry(id);
                break;
            case 1:
                item = new GiftEntry(id);
                break;
            case 2:
                item = new AnimalEntry(id);
                break;
            case 3:
                item = new AnimalSlot(id);
                break;
            case 4:
                item = new WormEntry(id);
                break;
            case 5:
                item = new AvatarEntry(id);
                break;
            case 7:
                item = new SeedEntry(id);
                break;
            default:
                item = new StockEntry(id);
                break;
            }
            item.count = in.readShort();
            items.addElement(item);
        }
        return items;
    }

    /** A garden: its plots with pots, crops and coins, the decor slots and the birds. */
    private static void readGarden(DataInputStream in) throws IOException {
        // Layout: owner int, unlocked byte, plot count, the plots, then decor slots and birds.
        int owner = in.readInt();
        int unlocked = in.readByte();
        GiftEntry[] plots = new GiftEntry[in.readShort()];
        for (int i = 0; i < plots.length; i++) {
            plots[i] = new GiftEntry(in.readShort());
            short seed = in.readShort();
            short time = in.readShort();
            // A seed of -1 means nothing is planted; the time is read either way so the stream
            // stays aligned.
            if (seed != -1) {
                plots[i].plant(GameDataStore.getInstance().getShopItem(seed), time);
            }
            // The water, pest and soil fields are set on the crop even when nothing is planted.
            plots[i].crop.needsWater = in.readBoolean();
            plots[i].crop.hasPest = in.readBoolean();
            for (int coin = in.readShort(); coin > 0; coin--) {
                // Coins are only counted, one Boolean.TRUE per coin; ActionMenuAction looks only
                // at the size.
                plots[i].coins.addElement(Boolean.TRUE);
            }
            plots[i].crop.soilLevel = in.readShort();
        }
        AnimalSlot[] slots = new AnimalSlot[in.readShort()];
        for (int i = 0; i < slots.length; i++) {
            // One id per decor slot; an id of -1 leaves the slot empty.
            slots[i] = new AnimalSlot(in.readShort());
        }
        Vector birds = new Vector();
        for (int n = in.readShort(); n > 0; n--) {
            AnimalEntry bird = new AnimalEntry(in.readShort());
            // Each bird's fields follow its id in this order: count, hungry and foodId.
            bird.count = in.readShort();
            bird.hungry = in.readBoolean();
            bird.foodId = in.readShort();
            birds.addElement(bird);
        }
        GardenScreen garden = GardenScreen.getInstance();
        // The handlers that go through GameCanvas.gardenScreen need this assignment, so a GARDEN
        // must arrive before them.
        GameCanvas.gardenScreen = garden;
        garden.backgroundImage = GameCanvas.loginScreen.background;
        // unlocked is read second on the wire but passed last.
        garden.loadGarden(owner, plots, birds, slots, unlocked);
        garden.show();
    }

    /** A catalog list as GameDataStore stores it, handed to the setter of its code. */
    private static void readItems(int code, DataInputStream in) throws IOException {
        Vector list = new Vector();
        for (int n = in.readShort(); n > 0; n--) {
            Hand entry;
            // Every entry starts with a type byte, whatever the code; it is stored after the
            // fields are read and just before init.
            byte type = in.readByte();
            switch (code) {
            case 0: {
                ShopEntry seed = new ShopEntry();
                seed.id = in.readShort();
                seed.name = in.readUTF();
                seed.baseValue = in.readShort();
                // readPrices reads two ints, but where they fall differs by code: after baseValue
                // for code 0, right after the name for most codes, and after kind for code 5.
                readPrices(seed, in);
                seed.valueA = in.readShort();
                seed.valueB = in.readShort();
                seed.valueC = in.readInt();
                seed.level = in.readShort();
                seed.valueD = in.readShort();
                seed.valueE = in.readShort();
                seed.enabled = in.readBoolean();
                seed.setDescription(in.readUTF());
                seed.setExtra(in.readUTF());
                entry = seed;
                break;
            }
            case 1: {
                FertilizerEntry pot = new FertilizerEntry();
                pot.id = in.readShort();
                pot.name = in.readUTF();
                readPrices(pot, in);
                pot.kind = in.readByte();
                pot.valueA = in.readShort();
                pot.valueB = in.readShort();
                pot.valueG = in.readInt();
                pot.valueC = in.readShort();
                pot.level = in.readShort();
                pot.valueD = in.readShort();
                pot.valueE = in.readShort();
                pot.valueF = in.readShort();
                pot.enabled = in.readBoolean();
                pot.setDescription(in.readUTF());
                entry = pot;
                break;
            }
            case 2: {
                SpecialEntry bird = new SpecialEntry();
                // Ids are read as a byte for codes 2 to 7 and the default case, and as a short for
                // codes 0 and 1.
                bird.id = in.readByte();
                bird.name = in.readUTF();
                readPrices(bird, in);
                bird.baseValue = in.readShort();
                bird.level = in.readShort();
                bird.valueA = in.readByte();
                bird.valueB = in.readShort();
                bird.valueC = in.readByte();
                bird.enabled = in.readBoolean();
                bird.valueH = in.readByte();
                bird.setDescription(in.readUTF());
                entry = bird;
                break;
            }
            case 3: {
                ToyEntry decor = new ToyEntry();
                decor.id = in.readByte();
                decor.name = in.readUTF();
                readPrices(decor, in);
                decor.level = in.readShort();
                decor.enabled = in.readBoolean();
                decor.label = in.readUTF();
                decor.setDescription(in.readUTF());
                entry = decor;
                break;
            }
            case 4: {
                FlowerEntry tool = new FlowerEntry();
                tool.id = in.readByte();
                tool.name = in.readUTF();
                readPrices(tool, in);
                tool.level = in.readShort();
                tool.enabled = in.readBoolean();
                tool.setDescription(in.readUTF());
                entry = tool;
                break;
            }
            case 5: {
                SeedPackEntry fertilizer = new SeedPackEntry();
                fertilizer.id = in.readByte();
                fertilizer.name = in.readUTF();
                fertilizer.kind = in.readByte();
                readPrices(fertilizer, in);
                fertilizer.level = in.readShort();
                fertilizer.enabled = in.readBoolean();
                fertilizer.setDescription(in.readUTF());
                entry = fertilizer;
                break;
            }
            case 7: {
                PlotEntry avatar = new PlotEntry();
                avatar.id = in.readByte();
                avatar.name = in.readUTF();
                readPrices(avatar, in);
                avatar.enabled = in.readBoolean();
                avatar.baseValue = in.readShort();
                avatar.setDescription(in.readUTF());
                entry = avatar;
                break;
            }
            default: {
                entry = new BoostEntry();
                entry.id = in.readByte();
                entry.name = in.readUTF();
                readPrices(entry, in);
                entry.setDescription(in.readUTF());
                break;
            }
            }
            entry.type = type;
            // init runs only after every field and the type are set.
            entry.init();
            list.addElement(entry);
        }
        GameDataStore store = GameDataStore.getInstance();
        // The list goes to the setter for its code; codes not listed go to setBoosts, matching the
        // parsing default.
        switch (code) {
        case 0:
            store.setShopItems(list);
            break;
        case 1:
            store.setFertilizers(list);
            break;
        case 2:
            store.setSpecials(list);
            break;
        case 3:
            store.setToys(list);
            break;
        case 4:
            store.setFlowers(list);
            break;
        case 5:
            store.setSeedPacks(list);
            break;
        case 7:
            store.setPlots(list);
            break;
        default:
            store.setBoosts(list);
            break;
        }
    }

    private static void readPrices(Hand entry, DataInputStream in) throws IOException {
        // The two price ints, stored in wire order.
        entry.values[0] = in.readInt();
        entry.values[1] = in.readInt();
    }

    /** id, name, level, experience, gold, Dina and avatar, as LOGIN_OK and PROFILE_DATA carry them. */
    private static Player readPlayer(DataInputStream in) throws IOException {
        Player player = new Player();
        player.id = in.readInt();
        player.name = in.readUTF();
        player.level = in.readShort();
        player.experience = in.readInt();
        player.gold = in.readInt();
        player.dina = in.readInt();
        // The avatar short is applied, then refreshStats runs once all fields are read.
        player.applyAvatar(in.readShort());
        player.refreshStats();
        return player;
    }
}
