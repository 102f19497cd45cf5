/*
 * Part of the stand-in game server (see StandInServer): the work done on a garden's plots and decor
 * slots, checked against the account's state and answered with the result.
 */
package standin;

import java.io.DataInputStream;
import java.io.IOException;

final class GardenWork {
    private GardenWork() {
    }

    /** An item put into a slot (or -1 taken out): PLANT, PLACE_POT, PLACE_DECOR, FERTILIZE, and the moves. */
    static void slot(Session session, short command, DataInputStream in) throws IOException {
        Account a = session.account;
        int slot = in.readShort();
        int item = in.readShort();
        StandInServer.Reply reply;
        switch (command) {
        case StandInServer.PLANT:
            if (a.pots[slot] == -1) {
                session.sendText(StandInServer.ERROR, "Chưa có chậu ở đây");
                return;
            }
            if (item == -1) {
                // Tilling clears the plot as the client does: crop, water, pest, soil and coins.
                a.seeds[slot] = -1;
                a.water[slot] = false;
                a.pest[slot] = false;
                a.coins[slot] = 0;
                a.soil[slot] = 0;
            } else if (a.seeds[slot] != -1) {
                session.sendText(StandInServer.ERROR, "Chậu đã có cây");
                return;
            } else if (a.count(0, item) == 0) {
                session.sendText(StandInServer.ERROR, "Bạn không có hạt giống này");
                return;
            } else {
                a.add(0, item, -1);
                a.plant(slot, item);
            }
            reply = new StandInServer.Reply(StandInServer.PLANTED);
            reply.out.writeShort(slot);
            reply.out.writeShort(item);
            reply.out.writeShort(a.timeLeft(slot));
            break;
        case StandInServer.PLACE_POT:
        case StandInServer.PLACE_DECOR: {
            boolean pot = command == StandInServer.PLACE_POT;
            int[] slots = pot ? a.pots : a.decor;
            int code = pot ? 1 : 3;
            if (item == -1) {
                if (slots[slot] == -1 || pot && a.seeds[slot] != -1) {
                    session.sendText(StandInServer.ERROR, pot ? "Chỉ cất được chậu không có cây" : "Ô này trống");
                    return;
                }
                a.add(code, slots[slot], 1);
            } else if (slots[slot] != -1 || a.count(code, item) == 0) {
                session.sendText(StandInServer.ERROR, slots[slot] != -1 ? "Ô này đã có đồ" : "Trong kho không còn món này");
                return;
            } else {
                a.add(code, item, -1);
            }
            slots[slot] = item;
            reply = new StandInServer.Reply(pot ? StandInServer.POT_CHANGED : StandInServer.DECOR_CHANGED);
            reply.out.writeShort(slot);
            reply.out.writeShort(item);
            break;
        }
        case StandInServer.FERTILIZE: {
            Catalog.Item fertilizer = Catalog.find(5, item);
            if (a.seeds[slot] == -1 || fertilizer == null || a.count(5, item) == 0) {
                session.sendText(StandInServer.ERROR, a.seeds[slot] == -1 ? "Chậu chưa có cây" : "Bạn không có phân bón này");
                return;
            }
            a.add(5, item, -1);
            a.soil[slot]++;
            a.ripeAt[slot] -= 1000L * Catalog.number(fertilizer, 0);
            reply = new StandInServer.Reply(StandInServer.FERTILIZED);
            reply.out.writeShort(slot);
            reply.out.writeShort(a.soil[slot]);
            reply.out.writeShort(a.timeLeft(slot));
            reply.out.writeShort(item);
            break;
        }
        default: {
            // As the client does, only the pot or decor moves; what grows or lies on the plot stays.
            boolean pot = command == StandInServer.MOVE_POT;
            int[] layer = pot ? a.pots : a.decor;
            if (layer[item] != -1) {
                session.sendText(StandInServer.ERROR, "Không di chuyển được đến vị trí này");
            } else {
                layer[item] = layer[slot];
                layer[slot] = -1;
            }
            reply = new StandInServer.Reply(StandInServer.MOVED);
            reply.out.writeByte(pot ? 1 : 3);
            reply.out.writeShort(item);
            break;
        }
        }
        session.send(reply);
    }

    /** Work on plots of a garden (the player's or a friend's): HARVEST, UPGRADE, REMOVE_PEST, WATER, COLLECT. */
    static void plots(Session session, short command, DataInputStream in) throws IOException {
        Account a = session.account;
        Account owner = session.server.byId(in.readInt());
        int[] slots = new int[in.readShort()];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = in.readShort();
        }
        if (owner == null) {
            session.sendText(StandInServer.ERROR, "Không tìm thấy vườn này");
            return;
        }
        if (command == StandInServer.WATER) {
            for (int slot : slots) {
                owner.water[slot] = false;
            }
            session.send(new StandInServer.Reply(StandInServer.WATERED));
            Social.progress(session, false);
            return;
        }
        for (int slot : slots) {
            StandInServer.Reply reply;
            if (command == StandInServer.HARVEST) {
                if (owner != a || owner.seeds[slot] == -1 || owner.timeLeft(slot) > 0) {
                    session.sendText(StandInServer.ERROR, "Cây chưa chín, chưa thu hoạch được");
                    continue;
                }
                Catalog.Item seed = Catalog.find(0, owner.seeds[slot]);
                int gold = Catalog.number(seed, 1) * (2 + owner.soil[slot]) / 2;
                int experience = Catalog.number(seed, 2);
                a.gold += gold;
                a.addExperience(experience);
                // The crop is picked, and with it its need of water and its pest, as the client shows.
                owner.seeds[slot] = -1;
                owner.water[slot] = false;
                owner.pest[slot] = false;
                reply = new StandInServer.Reply(StandInServer.HARVESTED);
                reply.out.writeShort(slot);
                reply.out.writeInt(gold);
                reply.out.writeInt(experience);
                reply.out.writeInt(experience);
                a.journal.addElement("Thu hoạch " + seed.name + " được " + gold + " Gold");
                session.send(reply);
                Social.progress(session, true);
                continue;
            } else if (command == StandInServer.REMOVE_PEST) {
                if (!owner.pest[slot]) {
                    session.sendText(StandInServer.ERROR, "Cây không có sâu");
                    continue;
                }
                owner.pest[slot] = false;
                a.add(4, 1, 1);
                reply = new StandInServer.Reply(StandInServer.PEST_REMOVED);
                reply.out.writeShort(slot);
                reply.out.writeShort(1);
            } else if (command == StandInServer.COLLECT) {
                int amount = owner.coins[slot] * StandInServer.COIN_VALUE;
                if (owner != a && amount > 0) {
                    owner.journal.addElement(a.name + " đã lượm " + amount + " Gold trong vườn");
                }
                owner.coins[slot] = 0;
                a.gold += amount;
                reply = new StandInServer.Reply(StandInServer.COINS_COLLECTED);
                reply.out.writeShort(slot);
                reply.out.writeInt(amount);
            } else {
                Catalog.Item pot = Catalog.find(1, owner.pots[slot]);
                Catalog.Item better = Catalog.find(1, owner.pots[slot] + 1);
                if (owner != a || pot == null || better == null || a.count(4, 3) == 0 || a.gold < StandInServer.UPGRADE_PRICE) {
                    session.sendText(StandInServer.ERROR, better == null ? "Chậu đã ở cấp cao nhất"
                            : "Cần " + StandInServer.UPGRADE_PRICE + " Gold và một Bùa nâng cấp");
                    continue;
                }
                a.gold -= StandInServer.UPGRADE_PRICE;
                a.add(4, 3, -1);
                // Each failed try adds the pot's chance; the try that reaches 100 succeeds.
                owner.tries[slot] += Catalog.number(pot, 0);
                boolean success = owner.tries[slot] >= 100;
                if (success) {
                    owner.tries[slot] = 0;
                    owner.pots[slot] = better.id;
                }
                reply = new StandInServer.Reply(StandInServer.UPGRADED);
                reply.out.writeShort(slot);
                reply.out.writeBoolean(success);
                reply.out.writeShort(owner.pots[slot]);
                reply.out.writeInt(StandInServer.UPGRADE_PRICE);
                reply.out.writeShort(3);
                reply.out.writeShort(1);
            }
            session.send(reply);
        }
    }
}
