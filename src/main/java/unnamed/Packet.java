package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One message: its command and payload. A request is written through writer(); a reply is read
 * through reader(), which returns the same stream each call so successive reads follow each other.
 */
public final class Packet {
    public int command;
    private DataInputStream in;
    private ByteArrayOutputStream out;
    private DataOutputStream writer;

    public Packet(int command) {
        this.command = command;
    }

    Packet(int command, byte[] payload) {
        this.command = command;
        in = new DataInputStream(new ByteArrayInputStream(payload));
    }

    public DataInputStream reader() {
        return in;
    }

    public DataOutputStream writer() {
        if (writer == null) {
            out = new ByteArrayOutputStream();
            writer = new DataOutputStream(out);
        }
        return writer;
    }

    byte[] payload() {
        return out == null ? new byte[0] : out.toByteArray();
    }
}
