package unnamed;

import java.util.Vector;

/**
 * The rules of Tiến lên. A card's rank is value / 4 (0 is the 3, 12 the 2), its suit value % 4.
 */
public final class CardUtil {
    static final byte SINGLE = 0;
    static final byte PAIR = 1;
    static final byte TRIPLE = 2;
    static final byte FOUR = 3;
    static final byte STRAIGHT = 4;
    static final byte PAIR_RUN = 5;

    /** The type of a hand, or -1 when the cards make none. */
    public static byte getHandType(byte[] cards) {
        byte[] c = sorted(cards);
        int n = c.length;
        if (n == 0) {
            return -1;
        }
        if (c[0] / 4 == c[n - 1] / 4 && n <= 4) {
            return (byte) (n - 1);
        }
        // Straights and runs of pairs never hold a 2.
        if (c[n - 1] / 4 == 12) {
            return -1;
        }
        boolean straight = n >= 3;
        for (int i = 1; i < n && straight; i++) {
            straight = c[i] / 4 == c[i - 1] / 4 + 1;
        }
        if (straight) {
            return STRAIGHT;
        }
        if (n < 6 || n % 2 != 0) {
            return -1;
        }
        for (int i = 0; i < n; i += 2) {
            if (c[i] / 4 != c[i + 1] / 4 || i > 0 && c[i] / 4 != c[i - 2] / 4 + 1) {
                return -1;
            }
        }
        return PAIR_RUN;
    }

    /**
     * Same type and size with a higher top card beats; a four or a run of pairs also cuts a 2, a
     * pair of 2s (four or four pairs), a four or a run of three pairs.
     */
    public static boolean canBeat(byte[] played, byte type, byte[] last, byte lastType) {
        if (type == lastType && played.length == last.length) {
            return top(played) > top(last);
        }
        boolean fourPairs = type == PAIR_RUN && played.length >= 8;
        if (top(last) / 4 == 12 && lastType == SINGLE) {
            return type == FOUR || type == PAIR_RUN;
        }
        if (top(last) / 4 == 12 && lastType == PAIR || lastType == FOUR) {
            return type == FOUR && lastType == PAIR || fourPairs;
        }
        if (lastType == PAIR_RUN && last.length == 6) {
            return type == FOUR || fourPairs;
        }
        return false;
    }

    /**
     * Whether a dealt hand wins at once: four 2s, six pairs, a dragon (3 up to A) or, in the first
     * deal (mustFollow), four 3s.
     */
    static boolean isRoundOver(Vector cards, boolean mustFollow) {
        byte[] values = new byte[cards.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = ((Card) cards.elementAt(i)).value;
        }
        return isRoundOver(values, mustFollow);
    }

    public static boolean isRoundOver(byte[] cards, boolean mustFollow) {
        int[] counts = new int[13];
        for (int i = 0; i < cards.length; i++) {
            if (cards[i] >= 0) {
                counts[cards[i] / 4]++;
            }
        }
        int pairs = 0;
        int ranks = 0;
        for (int rank = 0; rank < 13; rank++) {
            pairs += counts[rank] / 2;
            if (rank < 12 && counts[rank] > 0) {
                ranks++;
            }
        }
        return counts[12] == 4 || mustFollow && counts[0] == 4 || pairs >= 6 || ranks == 12;
    }

    private static int top(byte[] cards) {
        int top = -1;
        for (int i = 0; i < cards.length; i++) {
            top = Math.max(top, cards[i]);
        }
        return top;
    }

    private static byte[] sorted(byte[] cards) {
        byte[] c = new byte[cards.length];
        for (int i = 0; i < c.length; i++) {
            int j = i;
            for (; j > 0 && c[j - 1] > cards[i]; j--) {
                c[j] = c[j - 1];
            }
            c[j] = cards[i];
        }
        return c;
    }
}
