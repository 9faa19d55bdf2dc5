/*
 * Implements the advisor piece for a board laid out as 10 rows of 9 squares. Moves are single
 * diagonal steps onto squares flagged 1 in allowedSquares. Material, position and mobility scores
 * are positive for Side.RED and negated for the other side. canMove first applies the inherited
 * isValidMove check, then the square flag and the step length. getMoves tries the four offsets and
 * keeps on-board, flagged targets whose side differs from the mover's, and getMobilityScore is
 * built on that list.
 */
package app.core;

import com.module.benchmark.platform.chinese.chess.PieceMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Advisor extends AbstractPiece implements Piece{

    public static boolean ready = false;

    // 1 marks the palace squares an advisor may stand on, one row of 9 per line
    public static List<Integer> allowedSquares = Arrays.asList(0, 0, 0, 1, 0, 1, 0, 0, 0,
                                                                0, 0, 0, 0, 1, 0, 0, 0, 0,
                                                                0, 0, 0, 1, 0, 1, 0, 0, 0,

                                                                0, 0, 0, 0, 0, 0, 0, 0, 0,
                                                                0, 0, 0, 0, 0, 0, 0, 0, 0,
                                                                0, 0, 0, 0, 0, 0, 0, 0, 0,
                                                                0, 0, 0, 0, 0, 0, 0, 0, 0,

                                                                0, 0, 0, 1, 0, 1, 0, 0, 0,
                                                                0, 0, 0, 0, 1, 0, 0, 0, 0,
                                                                0, 0, 0, 1, 0, 1, 0, 0, 0);

    /**
     * Each offset adds width to x and height to y, giving the four diagonal neighbours.
     */
    public static List<Size2> diagonalOffsets = Arrays.asList(new Size2(-1, -1),
                                                         new Size2(-1, 1),
                                                         new Size2(1, -1),
                                                         new Size2(1, 1));

    public static int value = 40;

    // score for each square the advisor can move to
    public static int mobilityWeight = 2;

    public Advisor(int side) {
        super(side);
    }

    public Advisor(int side, int x, int y) {
        super(side, x, y);
    }


    @Override
    public boolean canMove(ChessBoard board, int startx, int starty, int targetx, int targety) {
        if (!isValidMove(board, startx, starty, targetx, targety))
            return false;

        int targetIndex = BoardIndex.of(targetx, targety);

        // equals(1) compares the boxed Integer by value, so flagged squares match whatever their
        // boxing.
        if (!allowedSquares.get(targetIndex).equals(1))
            return false;

        // For integer steps a squared distance of 2 is reachable only with both coordinate changes
        // equal to ±1, which rules out longer diagonal jumps between flagged squares.
        return BoardIndex.distanceSquared(startx, starty, targetx, targety) == 2;
    }

    @Override
    public int getPositionScore(int x, int y) {
        int i = BoardIndex.of(x, y);

        // Black's table value is negated so that every score reads positive for red and negative
        // for black.
        if (this.side == Side.RED)
            return PieceValues.RED.get(i);
        else
            return PieceValues.BLACK.get(i) * -1;
    }

    @Override
    public int getValue() {
        if (this.side == Side.RED)
            return value;
        else
            return value * -1;
    }

    @Override
    public List<PointPair> getMoves(ChessBoard board, int x, int y) {
        List<PointPair> allowed = new ArrayList<>();
        PieceMap<Integer, Piece> sn = board.getPieces();
        int index = BoardIndex.of(x, y);

        for (int i=0; i<4; i++) {
            int nx = diagonalOffsets.get(i).width + x;
            int ny = diagonalOffsets.get(i).height + y;

            if (isOnBoard(nx, ny)) {
                int targetIndex = BoardIndex.of(nx, ny);
                // getSide() is called on both map entries, so the map must return a non-null piece
                // for the start square and for every on-board target.
                int from = sn.get(index).getSide();
                int to = sn.get(targetIndex).getSide();

                if (allowedSquares.get(targetIndex).equals(1) && from != to) {
                    allowed.add(new PointPair(x, y, nx, ny));
                }
            }
        }

        return allowed;
    }

    @Override
    public int getMobilityScore(ChessBoard board, int x, int y) {
        // An advisor on a centre square with all four corners open scores 4 × 2 = 8.
        return getMoves(board, x, y).size() * mobilityWeight;
    }

    @Override
    public String toString() {
        if (this.side == Side.RED)
            return "A";
        else
            return "a";
    }
}
