/*
 * Part of the stand-in game server (see StandInServer): friends, chat and the inbox, visits, gifts,
 * ranking, profiles, passwords, the journal and quests, all kept with the accounts.
 */
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

final class Social {
    private Social() {
    }

    static void handle(Session session, short command, DataInputStream in) throws IOException {
        Account a = session.account;
        StandInServer server = session.server;
        StandInServer.Reply reply;
        switch (command) {
        case StandInServer.FRIENDS:
            reply = players(StandInServer.FRIEND_LIST, a.friends);
            break;
        case StandInServer.SEARCH: {
            String name = in.readUTF();
            Vector<Account> found = new Vector<Account>();
            for (Account other : server.accounts.values()) {
                if (other != a && !a.friends.contains(other) && other.name.indexOf(name) >= 0) {
                    found.addElement(other);
                }
            }
            reply = players(StandInServer.SEARCH_RESULT, found);
            break;
        }
        case StandInServer.ADD_FRIEND: {
            Account other = server.byId(in.readInt());
            boolean accepted = other != null && other.friends.size() < StandInServer.MAX_FRIENDS;
            if (accepted && !other.friends.contains(a)) {
                other.friends.addElement(a);
                a.friends.addElement(other);
                deliver(other, a, a.name + " đã kết bạn với bạn");
            }
            reply = new StandInServer.Reply(StandInServer.FRIEND_REPLY);
            reply.out.writeInt(other == null ? -1 : other.id);
            reply.out.writeUTF(other == null ? "" : other.name);
            reply.out.writeBoolean(accepted);
            break;
        }
        case StandInServer.GIFT: {
            Account friend = server.byId(in.readInt());
            int code = in.readByte();
            int id = in.readShort();
            if (friend == null || !a.friends.contains(friend) || a.count(code, id) == 0) {
                session.sendText(StandInServer.ERROR, "Không tặng được món này");
                return;
            }
            a.add(code, id, -1);
            friend.add(code, id, 1);
            String what = Catalog.find(code, id) == null ? "một món quà" : Catalog.find(code, id).name;
            friend.journal.addElement(a.name + " tặng bạn " + what);
            deliver(friend, a, "Mình tặng bạn " + what);
            reply = new StandInServer.Reply(StandInServer.ITEM_SOLD);
            reply.out.writeShort(code);
            reply.out.writeShort(id);
            reply.out.writeShort(0);
            reply.out.writeInt(0);
            reply.out.writeShort(1);
            break;
        }
        case StandInServer.CHAT:
        case StandInServer.INVITE: {
            Account friend = server.byId(in.readInt());
            String text = command == StandInServer.CHAT ? in.readUTF() : "Mời bạn vào chơi Tiến lên cùng mình";
            if (friend != null) {
                deliver(friend, a, text);
            }
            return;
        }
        case StandInServer.VISIT: {
            Account friend = server.byId(in.readInt());
            if (friend == null) {
                session.sendText(StandInServer.ERROR, "Không tìm thấy vườn này");
                return;
            }
            friend.journal.addElement(a.name + " đã ghé thăm vườn");
            reply = new StandInServer.Reply(StandInServer.GARDEN);
            friend.writeGarden(reply.out);
            break;
        }
        case StandInServer.RANKING: {
            final int category = in.readInt();
            Vector<Account> ranked = new Vector<Account>(server.accounts.values());
            ranked.sort((x, y) -> category == 0 ? y.level - x.level : category == 1 ? y.rows - x.rows : y.gold - x.gold);
            reply = players(StandInServer.RANKING_LIST, ranked);
            break;
        }
        case StandInServer.PROFILE: {
            Account other = server.byId(in.readInt());
            reply = new StandInServer.Reply(StandInServer.PROFILE_DATA);
            (other == null ? a : other).writePlayer(reply.out);
            break;
        }
        case StandInServer.CHANGE_PASSWORD: {
            String old = in.readUTF();
            String password = in.readUTF();
            if (!a.password.equals(old)) {
                session.sendText(StandInServer.ERROR, "Mật khẩu cũ không đúng");
                return;
            }
            a.password = password;
            reply = new StandInServer.Reply(StandInServer.PASSWORD_CHANGED);
            reply.out.writeUTF("Đổi mật khẩu thành công");
            break;
        }
        case StandInServer.JOURNAL:
            reply = new StandInServer.Reply(StandInServer.JOURNAL_LIST);
            reply.out.writeShort(a.journal.size());
            for (int i = a.journal.size() - 1; i >= 0; i--) {
                reply.out.writeUTF(a.journal.elementAt(i));
            }
            break;
        case StandInServer.QUEST:
            a.mainQuest = in.readInt() + 1;
            reply = mainQuest(a);
            break;
        case StandInServer.DAILY_QUEST:
            reply = new StandInServer.Reply(StandInServer.DAILY_QUEST_INFO);
            reply.out.writeByte(a.dailyDone ? -1 : 1);
            if (!a.dailyDone) {
                reply.out.writeInt(50);
                reply.out.writeInt(0);
                reply.out.writeInt(10);
                reply.out.writeInt(1);
                reply.out.writeInt(0);
                reply.out.writeShort(0);
                reply.out.writeBoolean(a.dailyAccepted);
                reply.out.writeShort(1);
                reply.out.writeUTF("Tưới nước cho vườn");
                reply.out.writeInt(a.id);
            }
            break;
        case StandInServer.ACCEPT_QUEST:
            a.dailyAccepted = true;
            reply = new StandInServer.Reply(StandInServer.QUEST_ACCEPTED);
            reply.out.writeInt(in.readInt());
            reply.out.writeInt(in.readInt());
            break;
        default:
            // Relief: a player with less than 100 Gold gets 500.
            in.readInt();
            if (a.gold >= 100) {
                session.sendText(StandInServer.ERROR, "Bạn còn đủ Gold, chưa cần cứu trợ");
                return;
            }
            reply = reward(a, 500, 0, 0, -1, null);
            break;
        }
        session.send(reply);
    }

    /** Player rows: a short count, then id, name, level, gold and dina of each. */
    private static StandInServer.Reply players(short command, Vector<Account> accounts) throws IOException {
        StandInServer.Reply reply = new StandInServer.Reply(command);
        reply.out.writeShort(accounts.size());
        for (Account other : accounts) {
            reply.out.writeInt(other.id);
            reply.out.writeUTF(other.name);
            reply.out.writeShort(other.level);
            reply.out.writeInt(other.gold);
            reply.out.writeInt(other.dina);
        }
        return reply;
    }

    /** To the friend's inbox: at once when online, else at the next login. */
    static void deliver(Account to, Account from, String text) throws IOException {
        if (to.online == null) {
            to.inbox.addElement(new Object[] {Integer.valueOf(from.id), from.name, text});
            return;
        }
        StandInServer.Reply reply = new StandInServer.Reply(StandInServer.MESSAGE);
        reply.out.writeInt(from.id);
        reply.out.writeUTF(from.name);
        reply.out.writeUTF(text);
        reply.out.writeUTF("");
        to.online.send(reply);
    }

    /** Main quest n: harvest n crops in all. */
    static StandInServer.Reply mainQuest(Account a) throws IOException {
        StandInServer.Reply reply = new StandInServer.Reply(StandInServer.QUEST_INFO);
        reply.out.writeShort(a.mainQuest);
        reply.out.writeShort(100 * a.mainQuest);
        reply.out.writeShort(1);
        reply.out.writeShort(20);
        reply.out.writeShort(1);
        reply.out.writeUTF("Thu hoạch " + a.mainQuest + " cây (" + Math.min(a.harvests, a.mainQuest) + "/" + a.mainQuest + ")");
        reply.out.writeShort(0);
        return reply;
    }

    /** Credits a reward (and an item: code, id, count) and says so; quest -1 is no main quest. */
    static StandInServer.Reply reward(Account a, int gold, int dina, int experience, int quest, int[] item) throws IOException {
        a.gold += gold;
        a.dina += dina;
        a.addExperience(experience);
        StandInServer.Reply reply = new StandInServer.Reply(StandInServer.QUEST_REWARD);
        reply.out.writeShort(gold);
        reply.out.writeShort(dina);
        reply.out.writeShort(experience);
        reply.out.writeShort(0);
        reply.out.writeShort(item == null ? 0 : 1);
        if (item != null) {
            reply.out.writeByte(item[0]);
            reply.out.writeShort(item[1]);
            reply.out.writeShort(item[2]);
        }
        reply.out.writeInt(quest);
        return reply;
    }

    /** After a harvest or a watering: the quests these complete. */
    static void progress(Session session, boolean harvest) throws IOException {
        Account a = session.account;
        if (harvest && ++a.harvests == a.mainQuest) {
            session.send(reward(a, 100 * a.mainQuest, 1, 20, a.mainQuest, null));
        }
        if (!harvest && a.dailyAccepted && !a.dailyDone) {
            a.dailyDone = true;
            session.send(reward(a, 50, 0, 10, -1, null));
        }
    }
}
