/*
 * Runs on its own thread and hands queued packets to Connection2.process one at a time, oldest
 * first, for as long as the owner is running. Packets enqueued before the owner is ready wait in
 * the queue, and the loop polls every 10 ms. An IOException from processing ends the loop and the
 * thread.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

final class MessagePump implements Runnable {
    private final Vector queue;
    private Connection2 owner;

    public MessagePump(Connection2 owner) {
        this.owner = owner;
        queue = new Vector();
    }

    public final void enqueue(Packet packet) {
        queue.addElement(packet);
    }

    public final void run() {
        try {
            while (owner.running) {
                if (owner.ready) {
                    while (queue.size() > 0) {
                        Packet packet = (Packet) queue.elementAt(0);
                        queue.removeElementAt(0);
                        Connection2.process(owner, packet);
                    }
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }
}
