/*
 * Part of the stand-in game server (see StandInServer): the mini-game rooms, the card tables in
 * them and the prize wheel.
 */
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

final class Games {
    /** The Tiến lên rooms (mode 0); the second one is locked. */
    static final Table[] TABLES = {new Table(1, "Bàn 1", ""), new Table(2, "Bàn 2", "123"), new Table(3, "Bàn 3", "")};
    static final String[] CARO_ROOMS = {"Phòng cờ 1", "Phòng cờ 2"};
    private static final Random random = new Random();

    private Games() {
    }

    static void handle(Session session, short command, DataInputStream in) throws IOException {
        Table table = null;
        for (Table t : TABLES) {
            table = t.player == session ? t : table;
        }
        switch (command) {
        case StandInServer.REFRESH_ROOMS: {
            int mode = in.readInt();
            StandInServer.Reply reply = new StandInServer.Reply(StandInServer.ROOMS);
            reply.out.writeShort(mode == 0 ? TABLES.length : CARO_ROOMS.length);
            for (int i = 0; i < (mode == 0 ? TABLES.length : CARO_ROOMS.length); i++) {
                reply.out.writeInt(mode == 0 ? TABLES[i].id : 100 + i);
                reply.out.writeUTF(mode == 0 ? TABLES[i].name : CARO_ROOMS[i]);
                reply.out.writeByte(mode == 0 ? (TABLES[i].player == null ? 3 : 4) : 0);
                reply.out.writeBoolean(mode == 0 && TABLES[i].password.length() > 0);
            }
            session.send(reply);
            break;
        }
        case StandInServer.FIND_TABLE:
        case StandInServer.JOIN_ROOM: {
            int mode = command == StandInServer.JOIN_ROOM ? in.readByte() : in.readInt();
            int id = command == StandInServer.JOIN_ROOM ? in.readInt() : -1;
            String password = command == StandInServer.JOIN_ROOM ? in.readUTF() : "";
            if (mode != 0) {
                session.sendText(StandInServer.ERROR, "Chưa có bàn cờ Caro, mời bạn chơi Tiến lên");
                return;
            }
            for (Table t : TABLES) {
                if (t.player == null && (t.id == id || id == -1 && t.password.length() == 0)) {
                    if (!t.password.equals(password)) {
                        session.sendText(StandInServer.ERROR, "Sai mật khẩu");
                    } else {
                        t.sit(session);
                    }
                    return;
                }
            }
            session.sendText(StandInServer.ERROR, "Không còn bàn trống");
            break;
        }
        case StandInServer.LEAVE_LOBBY: {
            if (table != null) {
                table.player = null;
                table.dealing = false;
            }
            StandInServer.Reply reply = new StandInServer.Reply(StandInServer.GARDEN);
            session.account.writeGarden(reply.out);
            session.send(reply);
            break;
        }
        case StandInServer.SPIN: {
            // The wheel: Gold, two seeds, or three worms for the birds.
            int prize = random.nextInt(3);
            int[] item = prize == 0 ? null : new int[] {prize == 1 ? 0 : 4, 1, prize == 1 ? 2 : 3};
            if (item != null) {
                session.account.add(item[0], item[1], item[2]);
            }
            session.send(Social.reward(session.account, prize == 0 ? 100 * (1 + random.nextInt(5)) : 0, 0, 5, -1, item));
            break;
        }
        default: {
            in.readByte();
            in.readInt();
            if (table == null) {
                return;
            }
            if (command == StandInServer.TABLE_PLAY) {
                byte[] cards = new byte[in.readByte()];
                in.readFully(cards);
                table.play(cards);
            } else if (command == StandInServer.TABLE_PASS) {
                table.pass();
            } else {
                table.ready();
            }
            break;
        }
        }
    }
}
