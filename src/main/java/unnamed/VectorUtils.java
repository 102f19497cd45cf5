/*
 * Keeps small byte arrays in RMS, one record store per name with the data in record 1, and builds
 * int and UTF-8 string settings on top of that. Reads fall back to null, -1 or "" on any failure.
 * Writes print failures instead of throwing them. It also draws random numbers from one shared
 * Random.
 */
package unnamed;

import java.util.Random;

import javax.microedition.rms.RecordStore;

/**
 * Record store helpers (one record per store) and random numbers.
 */
final class VectorUtils {
    private static final Random random = new Random();

    static byte[] load(String name) {
        RecordStore store = null;
        try {
            // Opening without create makes a missing store throw, and that returns null. The
            // finally block closes the store on every path, the returns included.
            store = RecordStore.openRecordStore(name, false);
            return store.getNumRecords() > 0 ? store.getRecord(1) : null;
        } catch (Exception e) {
            return null;
        } finally {
            close(store);
        }
    }

    static void save(String name, byte[] data) {
        RecordStore store = null;
        try {
            // The first save creates the store. Later saves overwrite record 1, so this method
            // adds a record only while the store is empty.
            store = RecordStore.openRecordStore(name, true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
        } catch (Exception e) {
            // Failures are printed and dropped, so the caller cannot tell that nothing was saved.
            e.printStackTrace();
        } finally {
            close(store);
        }
    }

    static void delete(String name) {
        try {
            RecordStore.deleteRecordStore(name);
        } catch (Exception e) {
            // Nothing stored under that name.
        }
    }

    private static void close(RecordStore store) {
        if (store != null) {
            try {
                // Close errors are ignored so that they cannot replace the result of load or save.
                store.closeRecordStore();
            } catch (Exception e) {
            }
        }
    }

    /** -1 when the setting was never saved. */
    static int readIntSetting(String name) {
        byte[] data = load(name);
        // Fewer than four bytes counts as unsaved, so a saved -1 reads the same as no value.
        if (data == null || data.length < 4) {
            return -1;
        }
        // Big-endian: the bytes 0, 0, 1, 2 give 258.
        return (data[0] & 0xff) << 24 | (data[1] & 0xff) << 16 | (data[2] & 0xff) << 8 | data[3] & 0xff;
    }

    static void saveIntSetting(String name, int value) {
        // The high byte is written first, so 258 is stored as 0, 0, 1, 2 and reads back unchanged.
        save(name, new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value});
    }

    /** "" when the setting was never saved. */
    static String readStringSetting(String name) {
        byte[] data = load(name);
        if (data == null) {
            return "";
        }
        try {
            return new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    static void saveStringSetting(String name, String value) {
        try {
            // A null value or an encoding failure is printed, and nothing is saved.
            save(name, value.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A value from -(n - 1) to n - 1, like Random.nextInt() % n. */
    static int randomInt(int n) {
        // % keeps the sign of nextInt, so for n = 3 the result is one of -2 to 2. An n of zero or
        // less gives 0.
        return n <= 0 ? 0 : random.nextInt() % n;
    }

    /** A value from lo to hi, both included. */
    static int randomInt(int lo, int hi) {
        // For 2 to 5 the span is 4. The remainder, -3 to 3, becomes 0 to 3 through abs, and adding
        // 2 gives 2 to 5. A hi at or below lo gives lo.
        return hi <= lo ? lo : lo + Math.abs(random.nextInt() % (hi - lo + 1));
    }
}
