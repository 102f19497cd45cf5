package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

import main.GameCanvas;

/**
 * The game server connection: a socket, a reader thread that queues each message, and a
 * MessagePump that hands them to the dispatcher's handler. A frame is a short command, an int
 * length and the payload.
 */
final class Connection2 implements Runnable {
    private static Connection2 instance;
    /** Set once a connection is made; cleared to make the next connect open a new one. */
    boolean connecting;
    boolean running;
    boolean ready;
    private SocketConnection socket;
    private DataInputStream in;
    private DataOutputStream out;
    private MessagePump pump;

    static Connection2 getInstance() {
        if (instance == null) {
            instance = new Connection2();
        }
        return instance;
    }

    synchronized void connect(String host, int port) {
        if (connecting && running) {
            return;
        }
        close();
        try {
            socket = (SocketConnection) Connector.open("socket://" + host + ":" + port);
            out = socket.openDataOutputStream();
            in = socket.openDataInputStream();
            connecting = true;
            running = true;
            ready = true;
            if (PacketDispatcher.getInstance().handler == null) {
                GameMessageHandler.install();
            }
            pump = new MessagePump(this);
            new Thread(pump).start();
            new Thread(this).start();
        } catch (IOException e) {
            close();
            GameCanvas.showMessage("Không kết nối được máy chủ");
        }
    }

    synchronized void send(Packet packet) {
        if (out == null) {
            return;
        }
        try {
            byte[] payload = packet.payload();
            out.writeShort(packet.command);
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
        } catch (IOException e) {
            close();
            GameCanvas.showMessage("Mất kết nối với máy chủ");
        }
    }

    public void run() {
        DataInputStream input = in;
        try {
            while (running && input == in) {
                int command = input.readShort();
                byte[] payload = new byte[input.readInt()];
                input.readFully(payload);
                pump.enqueue(new Packet(command, payload));
            }
        } catch (IOException e) {
            // The pump keeps running so that messages already queued are still handled.
            synchronized (this) {
                if (input == in) {
                    out = null;
                    connecting = false;
                }
            }
        }
    }

    /** Handles a message between two frames, so screens never change in the middle of one. */
    static void process(Connection2 connection, Packet packet) throws IOException {
        synchronized (GameCanvas.class) {
            PacketDispatcher.getInstance().handler.handleMessage(packet);
        }
    }

    synchronized void close() {
        running = false;
        connecting = false;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        }
        socket = null;
        in = null;
        out = null;
    }
}
