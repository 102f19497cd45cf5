package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Writes every request to the game server. A message is: short command, int payload length,
 * payload. Payloads, field by field ("rows" repeat after a short count n; a player row is int id,
 * UTF name, short level, int gold, int dina; an item row is byte category, short id, short count):
 *
 * Requests
 *   CONNECT: UTF gateway host, int gateway port (sent right after the socket opens)
 *   LOGIN: UTF account, UTF password, UTF app tag, UTF version
 *   REGISTER: UTF account, UTF password, UTF version
 *   FORGOT_PASSWORD: UTF gateway host, UTF account, UTF version
 *   UPDATE: UTF gateway host, UTF version
 *   ITEM_LIST, IMAGE, IMAGE_LIST, VISIT, PROFILE, CHANGE_AVATAR, FEED_BIRD, ADD_FRIEND, INVITE,
 *   RANKING, QUEST, RESCUE, REFRESH_ROOMS, FIND_TABLE: int (item code, image index, player id,
 *   player id, player id, avatar id, bird id, player id, player id, ranking 0 level / 1 land /
 *   2 wealth, id of the quest just rewarded, rescue id, lobby mode, lobby mode)
 *   INVENTORY, HOME, OPEN_CLOUD, BUY_GEM, FRIENDS, JOURNAL, DAILY_QUEST, SPIN, LEAVE_LOBBY: nothing
 *   PLANT, PLACE_POT, PLACE_DECOR, FERTILIZE: short slot, short item id (-1 takes it out to storage)
 *   MOVE_POT, MOVE_DECOR: short from slot, short to slot
 *   HARVEST, UPGRADE, REMOVE_PEST, WATER, COLLECT: int garden owner id, short n, n x short plot
 *   BUY: byte item code (Hand.type), short id, short count, byte currency (0 gold, 1 dina)
 *   CHANGE_PASSWORD: UTF old, UTF new;  SEARCH: UTF name
 *   GIFT: int friend id, byte item code, short item id;  CHAT: int friend id, UTF text
 *   ACCEPT_QUEST: int task id, int task type
 *   JOIN_ROOM: byte mode, int room id, UTF password
 *   TABLE_READY, TABLE_PASS: byte room type, int room id (GameNetwork)
 *   TABLE_PLAY: byte room type, int room id, byte n, n x byte card (GameNetwork)
 *
 * Replies (one per GardenScreen on... method, in its argument order; HOME and VISIT are answered
 * by GARDEN, a plot request by the reply of its on... method, ERROR when refused)
 *   ERROR: UTF text;  REGISTER_OK, PASSWORD_SENT, PASSWORD_CHANGED: UTF text
 *   UPDATE_INFO: UTF text, UTF address
 *   LOGIN_OK, PROFILE_DATA: int id, UTF name, short level, int experience, int gold, int dina,
 *   short avatar id (ITEM_HEADERS follows LOGIN_OK unasked)
 *   ITEM_HEADERS: n x (byte item code, UTF name, int version)
 *   ITEMS: byte item code, then the list as GameDataStore stores it (short n, entry fields in the
 *   order of that list's set... method; each entry's type byte is the item code)
 *   IMAGE_HEADERS: n x (short index, short version);  IMAGE_DATA: short index, short version,
 *   int length, bytes
 *   OWNED_ITEMS: item rows
 *   GARDEN: int owner id, byte unlocked rows, short n (rows x 6) x (short pot id, short seed id,
 *   short time, boolean needs water, boolean pest, short coins, short soil level),
 *   short n ((rows - 1) x 6) x short decor id, short n x bird (short kind, short count,
 *   boolean hungry, short food id)
 *   POT_CHANGED, DECOR_CHANGED: short slot, short id (-1 back to storage)
 *   PLANTED: short slot, short seed id (-1 cleared), short time
 *   FRIEND_REPLY: int id, UTF name, boolean accepted
 *   FRIEND_LIST, RANKING_LIST, SEARCH_RESULT: player rows
 *   ITEM_BOUGHT: byte code, short id, short count, byte currency, int price
 *   ITEM_SOLD: short code, short id, short currency, int price, short count (a gift: price 0)
 *   MOVED: byte layer (1 pots, 3 decor), short slot
 *   FERTILIZED: short slot, short soil level, short time, short item id
 *   HARVESTED: short slot, int gold, int experience, int bonus
 *   COINS_COLLECTED: short slot, int amount (one per plot)
 *   UPGRADED: short slot, boolean success, short pot id, int price, short item id, short count
 *   PEST_REMOVED: short slot, short item id;  BIRD_FED: short bird id
 *   CLOUD_UNLOCK: byte status (0 the gem is missing), int price, byte unlocked rows (-1 none)
 *   MESSAGE: int sender id, UTF sender, UTF text, UTF extra
 *   QUEST_INFO: short number, short gold, short dina, short experience, short n x UTF task,
 *   item rows
 *   QUEST_REWARD: short gold, short dina, short experience, short bonus, item rows, int quest id
 *   (-1 for a spin)
 *   JOURNAL_LIST: short n x UTF line
 *   DAILY_QUEST_INFO: byte number (-1 all done, nothing follows), int gold, int dina,
 *   int experience, int task id, int task type, item rows, boolean accepted, short n x UTF task,
 *   int rescue id
 *   QUEST_ACCEPTED: int task id, int task type
 *   DINA_SPENT: int price, short code, short id, int count
 *   WATERED: nothing (the plots that needed water are watered);  PAYMENT_URL: UTF address
 *   AVATAR_CHANGED: short avatar id
 *   ROOMS: n x (int id, UTF name, byte players, boolean locked)
 *   TABLE_JOINED: byte room type, int room id, UTF room name, n x (int id, UTF name, byte seat)
 *   TABLE_START: int first player id, byte seconds, 13 x byte card, boolean first deal
 *   TABLE_PLAYED: int player id, byte n, n x byte card, int next player id (-1 the deal is over),
 *   byte cards left
 *   TABLE_PASSED: int player id, int next player id, boolean new round
 *   TABLE_RESULT: int player id, byte n, n x byte card (the cards that player holds), UTF text
 *   TABLE_MOVE: int player id, byte rank, int score;  TABLE_CHAT: int player id, UTF text
 *   TABLE_END: nothing
 *   BIRD_HUNGER, BIRD_ADDED, BIRD_REMOVED, BIRD_COUNT: see GameMessageHandler
 */
public final class GameController {
    public static final short CONNECT = 1;
    public static final short LOGIN = 2;
    public static final short REGISTER = 3;
    public static final short FORGOT_PASSWORD = 4;
    public static final short UPDATE = 5;
    public static final short ITEM_LIST = 6;
    public static final short IMAGE_LIST = 8;
    public static final short IMAGE = 9;
    public static final short INVENTORY = 10;
    public static final short HOME = 11;
    public static final short VISIT = 12;
    public static final short PROFILE = 13;
    public static final short MOVE_POT = 15;
    public static final short MOVE_DECOR = 16;
    public static final short PLANT = 17;
    public static final short PLACE_POT = 19;
    public static final short PLACE_DECOR = 20;
    public static final short FERTILIZE = 22;
    public static final short HARVEST = 23;
    public static final short UPGRADE = 24;
    public static final short REMOVE_PEST = 25;
    public static final short WATER = 26;
    public static final short COLLECT = 27;
    public static final short BUY = 28;
    public static final short OPEN_CLOUD = 29;
    public static final short BUY_GEM = 30;
    public static final short CHANGE_AVATAR = 31;
    public static final short CHANGE_PASSWORD = 32;
    public static final short FEED_BIRD = 33;
    public static final short FRIENDS = 34;
    public static final short SEARCH = 35;
    public static final short ADD_FRIEND = 36;
    public static final short GIFT = 37;
    public static final short CHAT = 38;
    public static final short INVITE = 39;
    public static final short RANKING = 40;
    public static final short JOURNAL = 41;
    public static final short QUEST = 42;
    public static final short DAILY_QUEST = 43;
    public static final short ACCEPT_QUEST = 44;
    public static final short RESCUE = 45;
    public static final short SPIN = 46;
    public static final short REFRESH_ROOMS = 47;
    public static final short FIND_TABLE = 48;
    public static final short JOIN_ROOM = 49;
    public static final short LEAVE_LOBBY = 50;
    public static final short TABLE_READY = 51;
    public static final short TABLE_PLAY = 52;
    public static final short TABLE_PASS = 53;

    public static final short BIRD_COUNT = 7;
    public static final short BIRD_REMOVED = 14;
    public static final short BIRD_ADDED = 18;
    public static final short BIRD_HUNGER = 21;

    public static final short ERROR = 100;
    public static final short LOGIN_OK = 101;
    public static final short REGISTER_OK = 102;
    public static final short PASSWORD_SENT = 103;
    public static final short UPDATE_INFO = 104;
    public static final short ITEM_HEADERS = 105;
    public static final short ITEMS = 106;
    public static final short IMAGE_HEADERS = 107;
    public static final short IMAGE_DATA = 108;
    public static final short OWNED_ITEMS = 109;
    public static final short GARDEN = 110;
    public static final short PROFILE_DATA = 111;
    public static final short POT_CHANGED = 112;
    public static final short DECOR_CHANGED = 113;
    public static final short PLANTED = 114;
    public static final short FRIEND_REPLY = 115;
    public static final short FRIEND_LIST = 116;
    public static final short RANKING_LIST = 117;
    public static final short ITEM_BOUGHT = 118;
    public static final short ITEM_SOLD = 119;
    public static final short MOVED = 120;
    public static final short FERTILIZED = 121;
    public static final short HARVESTED = 122;
    public static final short COINS_COLLECTED = 123;
    public static final short UPGRADED = 124;
    public static final short PEST_REMOVED = 125;
    public static final short BIRD_FED = 126;
    public static final short CLOUD_UNLOCK = 127;
    public static final short MESSAGE = 128;
    public static final short SEARCH_RESULT = 129;
    public static final short QUEST_INFO = 130;
    public static final short QUEST_REWARD = 131;
    public static final short JOURNAL_LIST = 132;
    public static final short DAILY_QUEST_INFO = 133;
    public static final short QUEST_ACCEPTED = 134;
    public static final short DINA_SPENT = 135;
    public static final short WATERED = 136;
    public static final short PAYMENT_URL = 137;
    public static final short AVATAR_CHANGED = 138;
    public static final short PASSWORD_CHANGED = 139;
    public static final short ROOMS = 140;
    public static final short TABLE_JOINED = 141;
    public static final short TABLE_START = 142;
    public static final short TABLE_PLAYED = 143;
    public static final short TABLE_PASSED = 144;
    public static final short TABLE_RESULT = 145;
    public static final short TABLE_MOVE = 146;
    public static final short TABLE_CHAT = 147;
    public static final short TABLE_END = 148;

    private static GameController instance;

    public static GameController getInstance() {
        if (instance == null) {
            instance = new GameController();
        }
        return instance;
    }

    /** A request without payload. */
    public final void send(short command) {
        Connection2.getInstance().send(new Packet(command));
    }

    /** A request whose payload is one int. */
    public final void send(short command, int value) {
        try {
            Packet p = new Packet(command);
            p.writer().writeInt(value);
            Connection2.getInstance().send(p);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendTexts(short command, String[] texts) {
        try {
            Packet p = new Packet(command);
            DataOutputStream out = p.writer();
            for (int i = 0; i < texts.length; i++) {
                out.writeUTF(texts[i]);
            }
            Connection2.getInstance().send(p);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void connect(String host, int port) {
        try {
            Packet p = new Packet(CONNECT);
            DataOutputStream out = p.writer();
            out.writeUTF(host);
            out.writeInt(port);
            Connection2.getInstance().send(p);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void login(String account, String password, String appTag, String version) {
        sendTexts(LOGIN, new String[] {account, password, appTag, version});
    }

    public final void register(String account, String password, String version) {
        sendTexts(REGISTER, new String[] {account, password, version});
    }

    public final void requestPassword(String host, String account, String version) {
        sendTexts(FORGOT_PASSWORD, new String[] {host, account, version});
    }

    public final void requestUpdate(String host, String version) {
        sendTexts(UPDATE, new String[] {host, version});
    }

    public final void changePassword(String oldPassword, String newPassword) {
        sendTexts(CHANGE_PASSWORD, new String[] {oldPassword, newPassword});
    }

    public final void search(String name) {
        sendTexts(SEARCH, new String[] {name});
    }

    /** Asks for the item list of one item code. */
    public final void request(byte type) {
        send(ITEM_LIST, type);
    }

    /** Asks for one image. */
    public final void request(short index) {
        send(IMAGE, index);
    }

    /** Every item list is in: the login goes on with the image list. */
    public final void onItemsReady(int playerId) {
        send(IMAGE_LIST, playerId);
    }

    /** Every image is in: the login ends with the inventory and the home garden. */
    public final void onImagesReady() {
        send(INVENTORY);
        requestHome();
    }

    public final void requestHome() {
        send(HOME);
    }

    public final void requestProfile(int playerId) {
        send(PROFILE, playerId);
    }

    public final void refreshRooms(byte mode) {
        send(REFRESH_ROOMS, mode);
    }

    public final void findTable(byte mode) {
        send(FIND_TABLE, mode);
    }

    public final void leaveLobby() {
        send(LEAVE_LOBBY);
    }

    public final void joinRoom(byte mode, int roomId, String password) {
        try {
            Packet p = new Packet(JOIN_ROOM);
            DataOutputStream out = p.writer();
            out.writeByte(mode);
            out.writeInt(roomId);
            out.writeUTF(password);
            Connection2.getInstance().send(p);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void moveAnimal(int from, int to) {
        slotRequest(MOVE_DECOR, from, to);
    }

    public final void movePlot(int from, int to) {
        slotRequest(MOVE_POT, from, to);
    }

    /** PLANT, PLACE_POT, PLACE_DECOR, FERTILIZE (an item into a slot) and the two moves. */
    public final void slotRequest(short command, int slot, int value) {
        try {
            Packet p = new Packet(command);
            DataOutputStream out = p.writer();
            out.writeShort(slot);
            out.writeShort(value);
            Connection2.getInstance().send(p);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void act(short command, int ownerId, int slot) {
        Vector slots = new Vector();
        slots.addElement(String.valueOf(slot));
        act(command, ownerId, slots);
    }

    /** Plot work in a garden: slots holds the plot indices as strings (see collectReadyIndices). */
    public final void act(short command, int ownerId, Vector slots) {
        try {
            Packet p = new Packet(command);
            DataOutputStream out = p.writer();
            out.writeInt(ownerId);
            out.writeShort(slots.size());
            for (int i = 0; i < slots.size(); i++) {
                out.writeShort(Integer.parseInt(slots.elementAt(i).toString()));
            }
            Connection2.getInstance().send(p);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void buy(int category, int id, int count, int currency) {
        try {
            Packet p = new Packet(BUY);
            DataOutputStream out = p.writer();
            out.writeByte(category);
            out.writeShort(id);
            out.writeShort(count);
            out.writeByte(currency);
            Connection2.getInstance().send(p);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void gift(int friendId, int category, int itemId) {
        try {
            Packet p = new Packet(GIFT);
            DataOutputStream out = p.writer();
            out.writeInt(friendId);
            out.writeByte(category);
            out.writeShort(itemId);
            Connection2.getInstance().send(p);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void chat(int friendId, String text) {
        try {
            Packet p = new Packet(CHAT);
            DataOutputStream out = p.writer();
            out.writeInt(friendId);
            out.writeUTF(text);
            Connection2.getInstance().send(p);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void acceptQuest(int taskId, int taskType) {
        try {
            Packet p = new Packet(ACCEPT_QUEST);
            DataOutputStream out = p.writer();
            out.writeInt(taskId);
            out.writeInt(taskType);
            Connection2.getInstance().send(p);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
