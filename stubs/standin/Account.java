/*
 * Part of the stand-in game server (see StandInServer): one player's account, garden and storage.
 */
package standin;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class Account {
    public final int id;
    public final String name;
    String password;
    int level = 1;
    public int experience;
    public int gold = 5000;
    public int dina = 20;
    int avatar;
    Session online;
    public final Vector<Account> friends = new Vector<Account>();
    /** Messages waiting for the next login: sender id, sender, text. */
    public final Vector<Object[]> inbox = new Vector<Object[]>();
    final Vector<String> journal = new Vector<String>();
    int harvests;
    int mainQuest = 1;
    boolean dailyAccepted;
    boolean dailyDone;
    /** Stock by "code:id". */
    final Hashtable<String, Integer> stock = new Hashtable<String, Integer>();
    int rows = 2;
    int unlocked = 2;
    public int[] pots;
    int[] seeds;
    long[] ripeAt;
    boolean[] water;
    boolean[] pest;
    public int[] coins;
    int[] soil;
    /** Upgrade chance gathered by the failed tries on each pot. */
    int[] tries;
    int[] decor;
    /** Birds: kind, count, hungry (1) or fed (0), food id. */
    final Vector<int[]> birds = new Vector<int[]>();

    Account(int id, String name, String password) {
        this.id = id;
        this.name = name;
        this.password = password;
        pots = new int[rows * 6];
        seeds = new int[rows * 6];
        ripeAt = new long[rows * 6];
        water = new boolean[rows * 6];
        pest = new boolean[rows * 6];
        coins = new int[rows * 6];
        soil = new int[rows * 6];
        tries = new int[rows * 6];
        decor = new int[(rows - 1) * 6];
        java.util.Arrays.fill(pots, -1);
        java.util.Arrays.fill(seeds, -1);
        java.util.Arrays.fill(decor, -1);
        pots[0] = 1;
        plant(0, 2);
        water[0] = true;
        pots[1] = 1;
        coins[1] = 2;
        pots[2] = 2;
        seeds[2] = 1;
        pest[2] = true;
        decor[0] = 1;
        birds.addElement(new int[] {1, 1, 1, 1});
        add(0, 1, 5);
        add(0, 2, 3);
        add(1, 1, 2);
        add(3, 2, 1);
        add(4, 1, 3);
        add(4, 2, 2);
        add(5, 1, 2);
        add(7, 1, 1);
        add(4, 3, 2);
    }

    /** A new cloud row: six more plots and six more decor slots. */
    void addRow() {
        rows++;
        unlocked++;
        pots = grow(pots, rows * 6, -1);
        seeds = grow(seeds, rows * 6, -1);
        coins = grow(coins, rows * 6, 0);
        soil = grow(soil, rows * 6, 0);
        tries = grow(tries, rows * 6, 0);
        decor = grow(decor, (rows - 1) * 6, -1);
        ripeAt = java.util.Arrays.copyOf(ripeAt, rows * 6);
        water = java.util.Arrays.copyOf(water, rows * 6);
        pest = java.util.Arrays.copyOf(pest, rows * 6);
    }

    private static int[] grow(int[] slots, int length, int empty) {
        int[] grown = java.util.Arrays.copyOf(slots, length);
        java.util.Arrays.fill(grown, slots.length, length, empty);
        return grown;
    }

    void plant(int plot, int seed) {
        seeds[plot] = seed;
        ripeAt[plot] = System.currentTimeMillis() + 1000L * Catalog.number(Catalog.find(0, seed), 0);
    }

    /** Experience within the level; level * 100 of it makes the next level. */
    void addExperience(int amount) {
        experience += amount;
        while (experience >= level * 100) {
            experience -= level * 100;
            level++;
        }
    }

    int timeLeft(int plot) {
        long left = (ripeAt[plot] - System.currentTimeMillis() + 999) / 1000;
        return seeds[plot] == -1 || left < 0 ? 0 : (int) left;
    }

    /** The garden's birds of a kind, or null. */
    int[] bird(int kind) {
        for (int[] bird : birds) {
            if (bird[0] == kind) {
                return bird;
            }
        }
        return null;
    }

    /** Birds (code 2) live in the garden; the other items in stock. */
    public int count(int code, int itemId) {
        if (code == 2) {
            return bird(itemId) == null ? 0 : bird(itemId)[1];
        }
        Integer n = stock.get(code + ":" + itemId);
        return n == null ? 0 : n.intValue();
    }

    void add(int code, int itemId, int n) {
        if (code == 2) {
            int[] bird = bird(itemId);
            if (bird == null) {
                birds.addElement(new int[] {itemId, n, 0, 1});
            } else if ((bird[1] += n) <= 0) {
                birds.removeElement(bird);
            }
            return;
        }
        int left = count(code, itemId) + n;
        if (left > 0) {
            stock.put(code + ":" + itemId, Integer.valueOf(left));
        } else {
            stock.remove(code + ":" + itemId);
        }
    }

    void writePlayer(DataOutputStream out) throws IOException {
        out.writeInt(id);
        out.writeUTF(name);
        out.writeShort(level);
        out.writeInt(experience);
        out.writeInt(gold);
        out.writeInt(dina);
        out.writeShort(avatar);
    }

    /** Item rows: a short count, then code, id and count of each stocked item. */
    void writeStock(DataOutputStream out) throws IOException {
        out.writeShort(stock.size());
        for (Enumeration<String> keys = stock.keys(); keys.hasMoreElements();) {
            String key = keys.nextElement();
            int colon = key.indexOf(':');
            out.writeByte(Integer.parseInt(key.substring(0, colon)));
            out.writeShort(Integer.parseInt(key.substring(colon + 1)));
            out.writeShort(stock.get(key).intValue());
        }
    }

    void writeGarden(DataOutputStream out) throws IOException {
        out.writeInt(id);
        out.writeByte(unlocked);
        out.writeShort(pots.length);
        for (int i = 0; i < pots.length; i++) {
            out.writeShort(pots[i]);
            out.writeShort(seeds[i]);
            out.writeShort(timeLeft(i));
            out.writeBoolean(water[i]);
            out.writeBoolean(pest[i]);
            out.writeShort(coins[i]);
            out.writeShort(soil[i]);
        }
        out.writeShort(decor.length);
        for (int i = 0; i < decor.length; i++) {
            out.writeShort(decor[i]);
        }
        out.writeShort(birds.size());
        for (int[] bird : birds) {
            out.writeShort(bird[0]);
            out.writeShort(bird[1]);
            out.writeBoolean(bird[2] != 0);
            out.writeShort(bird[3]);
        }
    }
}
