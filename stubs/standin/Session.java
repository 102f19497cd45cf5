/*
 * Part of the stand-in game server (see StandInServer): one client's connection; each request is
 * read as the client writes it and answered from the server's state.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import javax.imageio.ImageIO;

final class Session implements Runnable {
    final StandInServer server;
    private final Socket socket;
    private DataOutputStream out;
    Account account;

    Session(StandInServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    public void run() {
        try {
            DataInputStream frames = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                short command = frames.readShort();
                byte[] payload = new byte[frames.readInt()];
                frames.readFully(payload);
                synchronized (server) {
                    handle(command, new DataInputStream(new ByteArrayInputStream(payload)));
                }
            }
        } catch (IOException e) {
            synchronized (server) {
                if (account != null && account.online == this) {
                    account.online = null;
                }
                for (Table table : Games.TABLES) {
                    if (table.player == this) {
                        table.player = null;
                    }
                }
            }
        }
    }

    synchronized void send(StandInServer.Reply reply) throws IOException {
        byte[] payload = reply.bytes.toByteArray();
        out.writeShort(reply.command);
        out.writeInt(payload.length);
        out.write(payload);
        out.flush();
    }

    void sendText(short command, String text) throws IOException {
        StandInServer.Reply reply = new StandInServer.Reply(command);
        reply.out.writeUTF(text);
        send(reply);
    }

    private void handle(short command, DataInputStream in) throws IOException {
        switch (command) {
        case StandInServer.CONNECT:
            break;
        case StandInServer.LOGIN:
            login(in.readUTF(), in.readUTF());
            break;
        case StandInServer.REGISTER: {
            String name = in.readUTF();
            String password = in.readUTF();
            if (server.accounts.containsKey(name)) {
                sendText(StandInServer.ERROR, "Tài khoản " + name + " đã có người dùng");
            } else {
                server.addAccount(name, password);
                sendText(StandInServer.REGISTER_OK, "Đăng ký thành công tài khoản " + name);
            }
            break;
        }
        case StandInServer.FORGOT_PASSWORD: {
            in.readUTF();
            String name = in.readUTF();
            Account known = server.accounts.get(name);
            if (known == null) {
                sendText(StandInServer.ERROR, "Tài khoản " + name + " không tồn tại");
            } else {
                sendText(StandInServer.PASSWORD_SENT, "Mật khẩu của " + name + " đã được gửi tới hộp thư đăng ký");
            }
            break;
        }
        case StandInServer.UPDATE: {
            in.readUTF();
            String version = in.readUTF();
            StandInServer.Reply reply = new StandInServer.Reply(StandInServer.UPDATE_INFO);
            if (StandInServer.VERSION.equals(version)) {
                reply.out.writeUTF("Bạn đang dùng phiên bản mới nhất " + version);
                reply.out.writeUTF("");
            } else {
                reply.out.writeUTF("Đã có phiên bản mới " + StandInServer.VERSION);
                reply.out.writeUTF(StandInServer.UPDATE_ADDRESS);
            }
            send(reply);
            break;
        }
        case StandInServer.ITEM_LIST: {
            int code = in.readInt();
            server.itemListRequests++;
            StandInServer.Reply reply = new StandInServer.Reply(StandInServer.ITEMS);
            reply.out.writeByte(code);
            Catalog.write(code, reply.out);
            send(reply);
            break;
        }
        case StandInServer.IMAGE_LIST: {
            StandInServer.Reply reply = new StandInServer.Reply(StandInServer.IMAGE_HEADERS);
            reply.out.writeShort(StandInServer.IMAGES);
            for (int i = 0; i < StandInServer.IMAGES; i++) {
                reply.out.writeShort(i);
                reply.out.writeShort(1);
            }
            send(reply);
            break;
        }
        case StandInServer.IMAGE: {
            int index = in.readInt();
            BufferedImage picture = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = picture.createGraphics();
            g.setColor(new Color(0x40a040 + index * 0x301010));
            g.fillRect(0, 0, 16, 16);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", png);
            StandInServer.Reply reply = new StandInServer.Reply(StandInServer.IMAGE_DATA);
            reply.out.writeShort(index);
            reply.out.writeShort(1);
            reply.out.writeInt(png.size());
            reply.out.write(png.toByteArray());
            send(reply);
            break;
        }
        case StandInServer.INVENTORY: {
            StandInServer.Reply reply = new StandInServer.Reply(StandInServer.OWNED_ITEMS);
            account.writeStock(reply.out);
            send(reply);
            break;
        }
        case StandInServer.HOME: {
            StandInServer.Reply reply = new StandInServer.Reply(StandInServer.GARDEN);
            account.writeGarden(reply.out);
            send(reply);
            while (!account.inbox.isEmpty()) {
                Object[] message = account.inbox.remove(0);
                reply = new StandInServer.Reply(StandInServer.MESSAGE);
                reply.out.writeInt(((Integer) message[0]).intValue());
                reply.out.writeUTF((String) message[1]);
                reply.out.writeUTF((String) message[2]);
                reply.out.writeUTF("");
                send(reply);
            }
            break;
        }
        case StandInServer.PLANT:
        case StandInServer.PLACE_POT:
        case StandInServer.PLACE_DECOR:
        case StandInServer.FERTILIZE:
        case StandInServer.MOVE_POT:
        case StandInServer.MOVE_DECOR:
            GardenWork.slot(this, command, in);
            break;
        case StandInServer.HARVEST:
        case StandInServer.UPGRADE:
        case StandInServer.REMOVE_PEST:
        case StandInServer.WATER:
        case StandInServer.COLLECT:
            GardenWork.plots(this, command, in);
            break;
        case StandInServer.BUY:
        case StandInServer.OPEN_CLOUD:
        case StandInServer.BUY_GEM:
        case StandInServer.CHANGE_AVATAR:
        case StandInServer.FEED_BIRD:
            Shop.handle(this, command, in);
            break;
        case StandInServer.VISIT:
        case StandInServer.PROFILE:
        case StandInServer.CHANGE_PASSWORD:
        case StandInServer.FRIENDS:
        case StandInServer.SEARCH:
        case StandInServer.ADD_FRIEND:
        case StandInServer.GIFT:
        case StandInServer.CHAT:
        case StandInServer.INVITE:
        case StandInServer.RANKING:
        case StandInServer.JOURNAL:
        case StandInServer.QUEST:
        case StandInServer.DAILY_QUEST:
        case StandInServer.ACCEPT_QUEST:
        case StandInServer.RESCUE:
            Social.handle(this, command, in);
            break;
        case StandInServer.SPIN:
        case StandInServer.REFRESH_ROOMS:
        case StandInServer.FIND_TABLE:
        case StandInServer.JOIN_ROOM:
        case StandInServer.LEAVE_LOBBY:
        case StandInServer.TABLE_READY:
        case StandInServer.TABLE_PLAY:
        case StandInServer.TABLE_PASS:
            Games.handle(this, command, in);
            break;
        default:
            break;
        }
    }

    private void login(String name, String password) throws IOException {
        Account known = server.accounts.get(name);
        if (known == null || !known.password.equals(password)) {
            sendText(StandInServer.ERROR, "Sai tài khoản hoặc mật khẩu");
            return;
        }
        account = known;
        account.online = this;
        StandInServer.Reply reply = new StandInServer.Reply(StandInServer.LOGIN_OK);
        account.writePlayer(reply.out);
        send(reply);
        reply = new StandInServer.Reply(StandInServer.ITEM_HEADERS);
        reply.out.writeShort(Catalog.CODES.length);
        for (int code : Catalog.CODES) {
            reply.out.writeByte(code);
            reply.out.writeUTF(Catalog.LIST_NAMES[code]);
            reply.out.writeInt(Catalog.VERSION);
        }
        send(reply);
    }
}
