/*
 * Part of the stand-in game server (see StandInServer): a Tiến lên table with one player and three
 * seats the server plays by the plainest legal move. The rules are the client's own (CardUtil).
 */
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CardUtil;

final class Table {
    static final int SECONDS = 20;
    final int id;
    final String name;
    final String password;
    Session player;
    private final List<List<Byte>> hands = new ArrayList<List<Byte>>();
    private final boolean[] passed = new boolean[4];
    private byte[] last;
    private int lastSeat = -1;
    private int turn;
    private int leader = -1;
    private boolean firstDeal = true;
    boolean dealing;

    Table(int id, String name, String password) {
        this.id = id;
        this.name = name;
        this.password = password;
    }

    /** Seat 0 is the player's; the others are the server's. */
    int idOf(int seat) {
        return seat == 0 ? player.account.id : 900000 + seat;
    }

    void sit(Session session) throws IOException {
        player = session;
        firstDeal = true;
        leader = -1;
        StandInServer.Reply reply = new StandInServer.Reply(StandInServer.TABLE_JOINED);
        reply.out.writeByte(0);
        reply.out.writeInt(id);
        reply.out.writeUTF(name);
        reply.out.writeShort(4);
        for (int seat = 0; seat < 4; seat++) {
            reply.out.writeInt(idOf(seat));
            reply.out.writeUTF(seat == 0 ? player.account.name : "Máy " + seat);
            reply.out.writeByte(seat);
        }
        player.send(reply);
        deal();
    }

    /** 52 shuffled cards, 13 a seat; the first deal is led by the 3 of spades. */
    void deal() throws IOException {
        List<Byte> deck = new ArrayList<Byte>();
        for (int value = 0; value < 52; value++) {
            deck.add(Byte.valueOf((byte) value));
        }
        Collections.shuffle(deck);
        hands.clear();
        for (int seat = 0; seat < 4; seat++) {
            List<Byte> hand = new ArrayList<Byte>(deck.subList(seat * 13, seat * 13 + 13));
            Collections.sort(hand);
            hands.add(hand);
            if (leader == -1 && hand.get(0).byteValue() == 0) {
                leader = seat;
            }
        }
        turn = leader;
        last = null;
        lastSeat = -1;
        java.util.Arrays.fill(passed, false);
        dealing = true;
        StandInServer.Reply reply = new StandInServer.Reply(StandInServer.TABLE_START);
        reply.out.writeInt(idOf(turn));
        reply.out.writeByte(SECONDS);
        for (Byte card : hands.get(0)) {
            reply.out.writeByte(card.byteValue());
        }
        reply.out.writeBoolean(firstDeal);
        player.send(reply);
        playSeats();
    }

    /** The player's play: refused unless it is a hand that may go now. */
    void play(byte[] cards) throws IOException {
        List<Byte> hand = hands.get(0);
        byte type = CardUtil.getHandType(cards);
        boolean held = true;
        for (byte card : cards) {
            held &= hand.contains(Byte.valueOf(card));
        }
        if (!dealing || turn != 0 || !held || type == -1 || last != null && !CardUtil.canBeat(cards, type, last, CardUtil.getHandType(last))
                || firstDeal && last == null && lastSeat == -1 && !contains(cards, hand.get(0).byteValue())) {
            player.sendText(StandInServer.ERROR, "Không hợp lệ");
            return;
        }
        apply(0, cards);
        playSeats();
    }

    /** A pass; a player who leads and lets the time run out plays the lowest card. */
    void pass() throws IOException {
        if (!dealing || turn != 0) {
            return;
        }
        if (last == null) {
            apply(0, new byte[] {hands.get(0).get(0).byteValue()});
        } else {
            passTurn(0);
        }
        playSeats();
    }

    /** Ready for the next deal, or, during a deal, a hand that wins at once. */
    void ready() throws IOException {
        if (!dealing) {
            deal();
            return;
        }
        byte[] hand = new byte[hands.get(0).size()];
        for (int i = 0; i < hand.length; i++) {
            hand[i] = hands.get(0).get(i).byteValue();
        }
        if (hand.length == 13 && CardUtil.isRoundOver(hand, firstDeal)) {
            finish(0, "Bạn thắng trắng!");
        }
    }

    private static boolean contains(byte[] cards, byte card) {
        for (byte c : cards) {
            if (c == card) {
                return true;
            }
        }
        return false;
    }

    private void playSeats() throws IOException {
        while (dealing && turn != 0) {
            byte[] cards = choose(hands.get(turn));
            if (cards == null) {
                passTurn(turn);
            } else {
                apply(turn, cards);
            }
        }
    }

    /** The plainest legal move: the lowest card that leads, or the lowest hand of the same shape that beats. */
    private byte[] choose(List<Byte> hand) {
        if (last == null) {
            return new byte[] {hand.get(0).byteValue()};
        }
        byte lastType = CardUtil.getHandType(last);
        for (int start = 0; start + last.length <= hand.size(); start++) {
            byte[] cards = new byte[last.length];
            for (int i = 0; i < cards.length; i++) {
                cards[i] = hand.get(start + i).byteValue();
            }
            byte type = CardUtil.getHandType(cards);
            if (type == lastType && CardUtil.canBeat(cards, type, last, lastType)) {
                return cards;
            }
        }
        return null;
    }

    private void apply(int seat, byte[] cards) throws IOException {
        for (byte card : cards) {
            hands.get(seat).remove(Byte.valueOf(card));
        }
        last = cards;
        lastSeat = seat;
        firstDeal = false;
        boolean out = hands.get(seat).isEmpty();
        turn = next(seat);
        StandInServer.Reply reply = new StandInServer.Reply(StandInServer.TABLE_PLAYED);
        reply.out.writeInt(idOf(seat));
        reply.out.writeByte(cards.length);
        reply.out.write(cards);
        reply.out.writeInt(out ? -1 : idOf(turn));
        reply.out.writeByte(hands.get(seat).size());
        player.send(reply);
        if (out) {
            finish(seat, seat == 0 ? "Bạn về nhất!" : "Máy " + seat + " về nhất");
        }
    }

    private void passTurn(int seat) throws IOException {
        passed[seat] = true;
        turn = next(seat);
        boolean newRound = turn == lastSeat;
        if (newRound) {
            last = null;
            java.util.Arrays.fill(passed, false);
        }
        StandInServer.Reply reply = new StandInServer.Reply(StandInServer.TABLE_PASSED);
        reply.out.writeInt(idOf(seat));
        reply.out.writeInt(idOf(turn));
        reply.out.writeBoolean(newRound);
        player.send(reply);
    }

    private int next(int seat) {
        int next = (seat + 1) % 4;
        while (passed[next] && next != lastSeat) {
            next = (next + 1) % 4;
        }
        return next;
    }

    /** The deal ends: places by the cards left (fewer is better), then the cards the winner holds. */
    private void finish(int winner, String text) throws IOException {
        dealing = false;
        leader = winner;
        for (int seat = 0; seat < 4; seat++) {
            int place = 0;
            for (int other = 0; other < 4; other++) {
                int mine = seat == winner ? 0 : hands.get(seat).size();
                int theirs = other == winner ? 0 : hands.get(other).size();
                place += theirs < mine || theirs == mine && other < seat ? 1 : 0;
            }
            StandInServer.Reply reply = new StandInServer.Reply(StandInServer.TABLE_MOVE);
            reply.out.writeInt(idOf(seat));
            reply.out.writeByte(place);
            reply.out.writeInt(3 - place);
            player.send(reply);
        }
        if (winner != 0) {
            StandInServer.Reply chat = new StandInServer.Reply(StandInServer.TABLE_CHAT);
            chat.out.writeInt(idOf(winner));
            chat.out.writeUTF("Hết bài rồi nhé!");
            player.send(chat);
        }
        StandInServer.Reply reply = new StandInServer.Reply(StandInServer.TABLE_RESULT);
        reply.out.writeInt(idOf(winner));
        reply.out.writeByte(hands.get(winner).size());
        for (Byte card : hands.get(winner)) {
            reply.out.writeByte(card.byteValue());
        }
        reply.out.writeUTF(text);
        player.send(reply);
    }
}
