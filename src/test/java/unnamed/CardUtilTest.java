/*
 * Checks how CardUtil classifies hands, which hand beats which, and which deals win at once. Hands
 * are built from card values with the helpers below.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** The rules of Tiến lên: a card is rank * 4 + suit, rank 0 the 3 and rank 12 the 2. */
public class CardUtilTest {
    /**
     * Turns int literals into the byte[] form that CardUtil takes, so a hand can be written as a
     * list of card values.
     */
    private static byte[] cards(int... values) {
        byte[] cards = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            cards[i] = (byte) values[i];
        }
        return cards;
    }

    /**
     * Both hands are classified first, because canBeat takes each hand together with its type.
     */
    private static boolean beats(byte[] played, byte[] last) {
        return CardUtil.canBeat(played, CardUtil.getHandType(played), last, CardUtil.getHandType(last));
    }

    @Test
    public void eachHandTypeAndInvalidHands() {
        assertEquals(CardUtil.SINGLE, CardUtil.getHandType(cards(5)));
        assertEquals(CardUtil.PAIR, CardUtil.getHandType(cards(4, 7)));
        assertEquals(CardUtil.TRIPLE, CardUtil.getHandType(cards(8, 9, 11)));
        assertEquals(CardUtil.FOUR, CardUtil.getHandType(cards(12, 13, 14, 15)));
        // Ranks 2, 0 and 1, given in any order, form a three-card straight.
        assertEquals(CardUtil.STRAIGHT, CardUtil.getHandType(cards(8, 0, 5)));
        assertEquals(CardUtil.PAIR_RUN, CardUtil.getHandType(cards(0, 1, 4, 5, 8, 9)));
        assertEquals(-1, CardUtil.getHandType(cards()));
        // These hands are all invalid and give -1: ranks 0 and 1 are no pair, a run that ends on
        // rank 12 (the 2) is refused, two pairs are too few for a run, and pairs of ranks 0, 1 and
        // 3 leave a gap.
        assertEquals(-1, CardUtil.getHandType(cards(0, 4)));
        assertEquals(-1, CardUtil.getHandType(cards(40, 44, 48)));
        assertEquals(-1, CardUtil.getHandType(cards(0, 1, 4, 5)));
        assertEquals(-1, CardUtil.getHandType(cards(0, 1, 4, 5, 12, 13)));
    }

    @Test
    public void withinATypeTheHigherTopCardOfTheSameSizeBeats() {
        assertTrue(beats(cards(7), cards(6)));
        assertFalse(beats(cards(6), cards(7)));
        // Both pairs have rank 2, and 11 tops 10, so the top card's suit decides.
        assertTrue(beats(cards(8, 11), cards(9, 10)));
        assertTrue(beats(cards(4, 8, 12), cards(1, 5, 9)));
        // A four-card straight does not beat a three-card one, and a pair does not beat a single.
        assertFalse(beats(cards(4, 8, 12, 16), cards(1, 5, 9)));
        assertFalse(beats(cards(9, 10), cards(7)));
    }

    @Test
    public void aFourOrARunOfPairsCutsTwos() {
        // Four cards of rank 0 and three consecutive pairs each beat a single 2. Only the four
        // also beats a pair of 2s.
        assertTrue(beats(cards(0, 1, 2, 3), cards(51)));
        assertTrue(beats(cards(0, 1, 4, 5, 8, 9), cards(48)));
        assertTrue(beats(cards(0, 1, 2, 3), cards(48, 49)));
        assertFalse(beats(cards(0, 1, 4, 5, 8, 9), cards(48, 49)));
        // Four consecutive pairs beat a four, and a four beats three consecutive pairs. Against an
        // ordinary single, a four does not count.
        assertTrue(beats(cards(0, 1, 4, 5, 8, 9, 12, 13), cards(20, 21, 22, 23)));
        assertTrue(beats(cards(20, 21, 22, 23), cards(0, 1, 4, 5, 8, 9)));
        assertFalse(beats(cards(20, 21, 22, 23), cards(40)));
    }

    @Test
    public void aDealWinsAtOnceWithFourTwosSixPairsOrADragon() {
        Vector hand = new Vector();
        // Four 2s plus nine other cards are passed as a Vector of Card, so isRoundOver takes that
        // form as well as a byte array.
        for (int value : new int[] {48, 49, 50, 51, 0, 5, 9, 14, 18, 22, 27, 31, 35}) {
            hand.addElement(new Card((byte) value));
        }
        assertTrue(CardUtil.isRoundOver(hand, false));
        // Six pairs plus a spare card win at once. So does a dragon of ranks 0 to 11 plus a 2.
        assertTrue(CardUtil.isRoundOver(cards(0, 1, 4, 5, 8, 9, 16, 17, 24, 25, 32, 33, 46), false));
        assertTrue(CardUtil.isRoundOver(cards(0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 49), false));
        // Four cards of rank 0 win only when the second argument is true.
        assertFalse(CardUtil.isRoundOver(cards(0, 1, 2, 3, 5, 10, 14, 19, 24, 30, 33, 38, 45), false));
        assertTrue(CardUtil.isRoundOver(cards(0, 1, 2, 3, 5, 10, 14, 19, 24, 30, 33, 38, 45), true));
    }
}
