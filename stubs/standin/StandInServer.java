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
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

public final class StandInServer {
    /** Command numbers, the same as the client's GameController. */
    static final short CONNECT = 1, LOGIN = 2, REGISTER = 3, FORGOT_PASSWORD = 4, UPDATE = 5;
    static final short ERROR = 100, LOGIN_OK = 101, REGISTER_OK = 102, PASSWORD_SENT = 103, UPDATE_INFO = 104;
    static final String VERSION = "1.2.5";
    static final String UPDATE_ADDRESS = "http://127.0.0.1/skygarden/update";

    final Hashtable<String, Account> accounts = new Hashtable<String, Account>();
    private int nextId = 1;
    public final ServerSocket listService;
    public final ServerSocket gameService;

    /** Starts both services; port 0 takes a free port. */
    public StandInServer(int listPort, int gamePort) throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        listService = new ServerSocket(listPort, 50, local);
        gameService = new ServerSocket(gamePort, 50, local);
        addAccount("demo", "123456");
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
    }

    public static void main(String[] args) throws IOException {
        int listPort = args.length > 0 ? Integer.parseInt(args[0]) : 9001;
        int gamePort = args.length > 1 ? Integer.parseInt(args[1]) : 9002;
        new StandInServer(listPort, gamePort);
        System.out.println("Server list on 127.0.0.1:" + listPort + ", game server on 127.0.0.1:" + gamePort);
    }

    synchronized Account addAccount(String name, String password) {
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
