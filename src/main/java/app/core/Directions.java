/*
 * Direction offsets and helpers for a 0x88 board, grouped per piece and per scoring line. Adding
 * an offset to a square gives the neighbouring square, and isOnBoard rejects steps that leave the
 * board.
 */
package app.core;

/**
 * Steps on the 0x88 board (square = rank * 16 + file); a square is on the board when
 * (square & 0x88) == 0.
 */
public final class Directions {

    public static final int N = 16, S = -16, E = 1, W = -1;
    public static final int NE = N + E, NW = N + W, SE = S + E, SW = S + W;

    public static final int[] ROOK_DIRECTIONS = {N, E, S, W};
    public static final int[] BISHOP_DIRECTIONS = {NE, SE, SW, NW};
    public static final int[] QUEEN_DIRECTIONS = {N, NE, E, SE, S, SW, W, NW};
    /**
     * Shares one array object with QUEEN_DIRECTIONS, so writing to either changes both.
     */
    public static final int[] KING_DIRECTIONS = QUEEN_DIRECTIONS;
    public static final int[] KNIGHT_DIRECTIONS = {
            N + N + E, N + N + W, S + S + E, S + S + W, E + E + N, E + E + S, W + W + N, W + W + S};

    /** Per color: index 0 the pawn's push, 1 and 2 its captures. */
    public static final int[][] PIECE_MOVE_DIRECTIONS = {{N, NW, NE}, {S, SW, SE}};

    // the direction groups BoardScorer walks
    public static final int[] HORIZONTAL = {E, W};
    public static final int[] VERTICAL = {N, S};
    public static final int[] DIAGONAL_MAIN = {NE, SW};
    public static final int[] DIAGONAL_ANTI = {NW, SE};

    /** The 64 squares, a1..h8. */
    public static final int[] SQUARES = new int[64];

    static {
        // Maps index 0..63 to 0x88 squares: i = 12 (e2) gives 1 * 16 + 4 = 20, and i = 63 gives
        // 119.
        for (int i = 0; i < 64; i++)
            SQUARES[i] = (i / 8) * 16 + i % 8;
    }

    public static boolean isOnBoard(int square) {
        // h1 is 7, and one step E gives 8, where 8 & 0x88 = 8 means off the board; a step S from
        // a1 gives -16, which has bit 0x80 set.
        return (square & 0x88) == 0;
    }

    public static int rankOf(int square) {
        return square >>> 4;
    }

    public static int fileOf(int square) {
        return square & 7;
    }
}
