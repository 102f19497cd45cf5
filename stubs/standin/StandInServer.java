/*
 * Stand-in for the game's servers, which are not rebuilt: a plain program on 127.0.0.1 that lets
 * the client run. The server-list service answers LoginScreen.fetchServerList; the game server
 * speaks the client's own messages (unnamed.GameController lists them) and keeps accounts and all
 * that follows from them in memory, computing each reply from the requests.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

public final class StandInServer {
    /** Command numbers, the same as the client's GameController. */
    static final short CONNECT = 1, LOGIN = 2, REGISTER = 3, FORGOT_PASSWORD = 4, UPDATE = 5, ITEM_LIST = 6,
            IMAGE_LIST = 8, IMAGE = 9, INVENTORY = 10, HOME = 11, MOVE_POT = 15, MOVE_DECOR = 16, PLANT = 17,
            PLACE_POT = 19, PLACE_DECOR = 20, FERTILIZE = 22, HARVEST = 23, UPGRADE = 24, REMOVE_PEST = 25, WATER = 26,
            COLLECT = 27, BUY = 28, OPEN_CLOUD = 29, BUY_GEM = 30, CHANGE_AVATAR = 31, FEED_BIRD = 33, VISIT = 12,
            PROFILE = 13, CHANGE_PASSWORD = 32, FRIENDS = 34, SEARCH = 35, ADD_FRIEND = 36, GIFT = 37, CHAT = 38, INVITE = 39,
            RANKING = 40, JOURNAL = 41, QUEST = 42, DAILY_QUEST = 43, ACCEPT_QUEST = 44, RESCUE = 45, SPIN = 46,
            REFRESH_ROOMS = 47, FIND_TABLE = 48, JOIN_ROOM = 49, LEAVE_LOBBY = 50, TABLE_READY = 51, TABLE_PLAY = 52,
            TABLE_PASS = 53;
    static final short BIRD_COUNT = 7, BIRD_REMOVED = 14, BIRD_ADDED = 18, BIRD_HUNGER = 21;
    static final short ERROR = 100, LOGIN_OK = 101, REGISTER_OK = 102, PASSWORD_SENT = 103, UPDATE_INFO = 104,
            ITEM_HEADERS = 105, ITEMS = 106, IMAGE_HEADERS = 107, IMAGE_DATA = 108, OWNED_ITEMS = 109, GARDEN = 110,
            POT_CHANGED = 112, DECOR_CHANGED = 113, PLANTED = 114, MOVED = 120, FERTILIZED = 121, HARVESTED = 122,
            COINS_COLLECTED = 123, UPGRADED = 124, PEST_REMOVED = 125, WATERED = 136, ITEM_BOUGHT = 118,
            BIRD_FED = 126, CLOUD_UNLOCK = 127, PAYMENT_URL = 137, AVATAR_CHANGED = 138, PROFILE_DATA = 111,
            FRIEND_REPLY = 115, FRIEND_LIST = 116, RANKING_LIST = 117, ITEM_SOLD = 119, MESSAGE = 128, SEARCH_RESULT = 129,
            QUEST_INFO = 130, QUEST_REWARD = 131, JOURNAL_LIST = 132, DAILY_QUEST_INFO = 133, QUEST_ACCEPTED = 134,
            PASSWORD_CHANGED = 139, ROOMS = 140, TABLE_JOINED = 141, TABLE_START = 142, TABLE_PLAYED = 143,
            TABLE_PASSED = 144, TABLE_RESULT = 145, TABLE_MOVE = 146, TABLE_CHAT = 147;
    /** How many friends an account keeps; a full list declines new requests. */
    static final int MAX_FRIENDS = 5;
    /** The cloud key's and the gem's price in Gold; the top-up page for Dina. */
    static final int KEY_PRICE = 2000, GEM_PRICE = 1500;
    static final String TOP_UP_ADDRESS = "http://127.0.0.1/program/napdina";
    /** What an upgrade costs in Gold, and what each coin on a plot is worth. */
    static final int UPGRADE_PRICE = 100, COIN_VALUE = 10;
    /** The image table: index i has version 1 and is a PNG of its own colour. */
    static final int IMAGES = 3;
    static final String VERSION = "1.2.5";
    static final String UPDATE_ADDRESS = "http://127.0.0.1/program/update";

    public final Hashtable<String, Account> accounts = new Hashtable<String, Account>();
    /** How many item lists clients have asked for, all sessions together. */
    public int itemListRequests;
    private int nextId = 1;
    public final ServerSocket listService;
    public final ServerSocket gameService;

    /** Starts both services; port 0 takes a free port. */
    public StandInServer(int listPort, int gamePort) throws IOException {
        listService = bind(listPort);
        gameService = bind(gamePort);
        addAccount("demo", "123456");
        Account lan = addAccount("lan", "123456");
        lan.level = 3;
        lan.gold = 12000;
        lan.coins[0] = 3;
        new Thread(new Runnable() {
            public void run() {
                serveList();
            }
        }).start();
        new Thread(new Runnable() {
            public void run() {
                serveGame();
            }
        }).start();
        Thread birds = new Thread(new Runnable() {
            public void run() {
                visitBirds();
            }
        });
        birds.setDaemon(true);
        birds.start();
    }

    /** Seconds between two steps of the wild bird's visit to each open garden. */
    public static int birdSeconds = 15;

    /** A wild bird (kind 2) arrives, gets hungry, is joined by a second one, then leaves. */
    private void visitBirds() {
        int elapsed = 0;
        while (!gameService.isClosed()) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                return;
            }
            if (++elapsed < birdSeconds) {
                continue;
            }
            elapsed = 0;
            synchronized (this) {
                for (Account account : accounts.values()) {
                    if (account.online != null) {
                        try {
                            account.online.send(birdStep(account));
                        } catch (IOException e) {
                            account.online = null;
                        }
                    }
                }
            }
        }
    }

    private static Reply birdStep(Account account) throws IOException {
        int[] wild = account.bird(2);
        Reply reply;
        if (wild == null) {
            wild = new int[] {2, 1, 0, 1};
            account.birds.addElement(wild);
            reply = new Reply(BIRD_ADDED);
            reply.out.writeShort(0);
            reply.out.writeShort(0);
            reply.out.writeInt(account.id);
            reply.out.writeShort(wild[0]);
            reply.out.writeShort(wild[1]);
            reply.out.writeByte(wild[2]);
            reply.out.writeInt(wild[3]);
        } else if (wild[2] == 0 && wild[1] == 1) {
            wild[2] = 1;
            reply = new Reply(BIRD_HUNGER);
            reply.out.writeShort(0);
            reply.out.writeShort(0);
            reply.out.writeInt(wild[0]);
            reply.out.writeBoolean(true);
        } else if (wild[1] == 1) {
            wild[1] = 2;
            reply = new Reply(BIRD_COUNT);
            reply.out.writeShort(0);
            reply.out.writeShort(0);
            reply.out.writeShort(wild[1]);
            reply.out.writeInt(wild[0]);
        } else {
            account.birds.removeElement(wild);
            reply = new Reply(BIRD_REMOVED);
            reply.out.writeShort(0);
            reply.out.writeShort(0);
            reply.out.writeInt(wild[0]);
        }
        return reply;
    }

    public static void main(String[] args) throws IOException {
        int listPort = args.length > 0 ? Integer.parseInt(args[0]) : 9001;
        int gamePort = args.length > 1 ? Integer.parseInt(args[1]) : 9002;
        new StandInServer(listPort, gamePort);
        System.out.println("Server list on 127.0.0.1:" + listPort + ", game server on 127.0.0.1:" + gamePort);
    }

    private static ServerSocket bind(int port) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        return socket;
    }

    Account byId(int id) {
        for (Account account : accounts.values()) {
            if (account.id == id) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account addAccount(String name, String password) {
        Account account = new Account(nextId++, name, password);
        accounts.put(name, account);
        return account;
    }

    /** Reads the client's int, answers a count and name, address and port for each server. */
    private void serveList() {
        while (true) {
            try (Socket socket = listService.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                in.readInt();
                out.writeInt(1);
                out.writeUTF("Khu Vườn 1");
                out.writeUTF("127.0.0.1");
                out.writeInt(gameService.getLocalPort());
                out.flush();
            } catch (IOException e) {
                if (listService.isClosed()) {
                    return;
                }
            }
        }
    }

    private void serveGame() {
        while (true) {
            try {
                final Socket socket = gameService.accept();
                new Thread(new Runnable() {
                    public void run() {
                        new Session(StandInServer.this, socket).run();
                    }
                }).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** A message: short command, int length, payload. */
    static final class Reply {
        final short command;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);

        Reply(short command) {
            this.command = command;
        }
    }
}
