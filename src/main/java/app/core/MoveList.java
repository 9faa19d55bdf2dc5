/*
 * Keeps a preallocated array of reusable move entries that is filled in place. A generator writes
 * moves into the first size slots, finish scores them and puts them in order, and clearTail
 * empties the slots left over from a longer earlier fill. The array never grows, so there is no
 * slot for a move past CAPACITY.
 */
package app.core;

import java.lang.reflect.Array;

/**
 * A fixed-capacity list of moves; the first size entries are in use.
 */
public final class MoveList<T extends MoveList.MoveEntry> {

    public static final int CAPACITY = 256;

    public final T[] entries;
    public int size = 0;

    @SuppressWarnings("unchecked")
    public MoveList(Class<T> type) {
        // Every slot gets its own instance from T's no-argument constructor. A type without one
        // makes construction fail with IllegalStateException.
        entries = (T[]) Array.newInstance(type, CAPACITY);
        try {
            for (int i = 0; i < CAPACITY; i++)
                entries[i] = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Rates the moves for search order (captures by victim value then cheaper attacker, then
     * promotions, then quiet moves) and sorts them best first.
     */
    public void finish() {
        for (int i = 0; i < size; i++) {
            int move = entries[i].move;
            int captured = MoveEncoder.getCapturedPiece(move);
            int score = 0;
            // 12 is the no-capture code, so only captures get the victim term. The attacker's
            // value, divided by 100 with integer division, takes a little off for a dearer
            // attacker.
            if (captured != 12)
                score += 10 * PieceColor.value(PieceType.typeOf(captured))
                        - PieceColor.value(PieceType.typeOf(MoveEncoder.getPiece(move))) / 100;
            if (MoveEncoder.getType(move) == 2)
                score += PieceColor.value(MoveEncoder.getPromotion(move));
            entries[i].score = score;
        }
        sortByScore();
    }

    /** Resets the entries past size that still hold moves of an earlier, longer list. */
    public void clearTail() {
        // Stops at the first slot that already holds NOMOVE, so it relies on every slot after that
        // one being empty too.
        for (int i = size; i < CAPACITY && entries[i].move != MoveEncoder.NOMOVE; i++) {
            entries[i].move = MoveEncoder.NOMOVE;
            entries[i].score = 0;
        }
    }

    /** Stable insertion sort, highest score first. */
    public void sortByScore() {
        for (int i = 1; i < size; i++) {
            T entry = entries[i];
            int j = i;
            // Strict < never moves an entry past an equal score, which keeps ties in generation
            // order. Whole entry objects move, so a RootMove's line stays with its move.
            while (j > 0 && entries[j - 1].score < entry.score) {
                entries[j] = entries[j - 1];
                j--;
            }
            entries[j] = entry;
        }
    }

    public static class MoveEntry {
        public int move = MoveEncoder.NOMOVE;
        public int score = 0;
    }

    /** A root move with the best line found under it. */
    public static final class RootMove extends MoveEntry {
        public final Line pv = new Line();
    }

    /** A principal variation: the first length moves. */
    public static final class Line {
        public final int[] moves = new int[MateScores.MAX_PLY + 2];
        public int length = 0;
    }
}
