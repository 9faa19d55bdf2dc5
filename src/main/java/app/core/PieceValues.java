/*
 * Holds per-square bonus tables for both sides and sums a board's evaluation from its pieces. Each
 * table has ten rows of nine squares, read row by row. calculateValue adds each piece's value, its
 * square score and its mobility with the sign of its side.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Square values by BoardIndex for red (red starts on rows 6..9): more for the centre files and for
 * rows nearer the black side. BLACK is RED seen from the other side.
 */
public final class PieceValues {

    public static final List<Integer> RED = Arrays.asList(
            4, 6, 8, 10, 12, 10, 8, 6, 4,
            4, 6, 8, 10, 12, 10, 8, 6, 4,
            3, 5, 7, 9, 10, 9, 7, 5, 3,
            2, 4, 6, 8, 9, 8, 6, 4, 2,
            2, 3, 5, 6, 7, 6, 5, 3, 2,
            1, 2, 3, 4, 5, 4, 3, 2, 1,
            0, 1, 2, 3, 3, 3, 2, 1, 0,
            0, 0, 1, 2, 2, 2, 1, 0, 0,
            0, 0, 0, 1, 1, 1, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0);

    public static final List<Integer> BLACK = mirrorRows(RED);

    /**
     * Copies rows from last to first, so row 0 of the result is row 9 of table: black's index 4
     * (row 0) gets 0, while its index 85 (row 9) gets red's 12 from index 4.
     */
    private static List<Integer> mirrorRows(List<Integer> table) {
        List<Integer> rows = new ArrayList<>();
        for (int y = 9; y >= 0; y--)
            rows.addAll(table.subList(y * 9, y * 9 + 9));
        return Collections.unmodifiableList(rows);
    }

    /**
     * Material, square and mobility values of all pieces; positive favours red. Value and square
     * scores come signed, mobility scores count for the piece's own side.
     */
    public static int calculateValue(ChessBoard board) {
        int value = 0;
        for (Piece piece : board.getPieces().values()) {
            int mobility = piece.getMobilityScore(board, piece.getX(), piece.getY());
            value += piece.getValue()
                    + piece.getPositionScore(piece.getX(), piece.getY())
                    + (piece.getSide() == Side.RED ? mobility : -mobility);
        }
        return value;
    }
}
