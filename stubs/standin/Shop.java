/*
 * Part of the stand-in game server (see StandInServer): buying, the cloud rows, the avatar and
 * feeding the birds, charged from the account. Its billing answers unpaid: Dina are never added.
 */
package standin;

import java.io.DataInputStream;
import java.io.IOException;

final class Shop {
    private Shop() {
    }

    static void handle(Session session, short command, DataInputStream in) throws IOException {
        Account a = session.account;
        StandInServer.Reply reply;
        switch (command) {
        case StandInServer.BUY: {
            int code = in.readByte();
            int id = in.readShort();
            int count = in.readShort();
            int currency = in.readByte();
            Catalog.Item item = Catalog.find(code, id);
            int price = item == null ? 0 : (currency == 0 ? item.gold : item.dina) * count;
            if (item == null || price <= 0 || count <= 0) {
                session.sendText(StandInServer.ERROR, "Không bán món này");
                return;
            }
            if (a.level < item.level) {
                session.sendText(StandInServer.ERROR, "Bạn chưa đủ cấp độ để mua " + item.name);
                return;
            }
            if (currency == 1 && a.dina < price) {
                session.sendText(StandInServer.PAYMENT_URL, StandInServer.TOP_UP_ADDRESS);
                return;
            }
            if (currency == 0 && a.gold < price) {
                session.sendText(StandInServer.ERROR, "Bạn không đủ Gold");
                return;
            }
            if (currency == 0) {
                a.gold -= price;
            } else {
                a.dina -= price;
            }
            a.add(code, id, code == 7 ? 1 : count);
            reply = new StandInServer.Reply(StandInServer.ITEM_BOUGHT);
            reply.out.writeByte(code);
            reply.out.writeShort(id);
            reply.out.writeShort(count);
            reply.out.writeByte(currency);
            reply.out.writeInt(price);
            break;
        }
        case StandInServer.OPEN_CLOUD:
        case StandInServer.BUY_GEM: {
            // The key opens a row with a cloud gem: one from stock, or one bought with it.
            boolean gem = a.count(8, 1) > 0;
            int price = StandInServer.KEY_PRICE + (gem ? 0 : StandInServer.GEM_PRICE);
            if (command == StandInServer.OPEN_CLOUD && !gem) {
                price = StandInServer.GEM_PRICE;
            } else if (a.gold < price) {
                session.sendText(StandInServer.ERROR, "Bạn không đủ Gold để mở tầng mây");
                return;
            } else {
                a.gold -= price;
                a.add(8, 1, gem ? -1 : 0);
                a.addRow();
            }
            reply = new StandInServer.Reply(StandInServer.CLOUD_UNLOCK);
            reply.out.writeByte(command == StandInServer.OPEN_CLOUD && !gem ? 0 : 1);
            reply.out.writeInt(price);
            reply.out.writeByte(-1);
            break;
        }
        case StandInServer.CHANGE_AVATAR: {
            int avatar = in.readInt();
            if (a.count(7, avatar) == 0) {
                session.sendText(StandInServer.ERROR, "Bạn chưa có avatar này");
                return;
            }
            a.avatar = avatar;
            reply = new StandInServer.Reply(StandInServer.AVATAR_CHANGED);
            reply.out.writeShort(avatar);
            break;
        }
        default: {
            int kind = in.readInt();
            int[] bird = a.bird(kind);
            if (bird == null || bird[2] == 0 || a.count(4, bird[3]) == 0) {
                session.sendText(StandInServer.ERROR, bird == null || bird[2] == 0 ? "Chim không đói" : "Bạn không có thức ăn cho chim");
                return;
            }
            bird[2] = 0;
            a.add(4, bird[3], -1);
            reply = new StandInServer.Reply(StandInServer.BIRD_FED);
            reply.out.writeShort(kind);
            break;
        }
        }
        session.send(reply);
    }
}
