/*
 * Builds knight moves from the eight jumps. A jump counts only when its target is on the board and
 * its leg square is empty, and then the target goes to addIfFree. Mobility is the move count times
 * MOBILITY_WEIGHT.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The knight (horse) steps one square orthogonally and then one diagonally outwards; a piece on
 * the orthogonal step (its leg) blocks that way.
 */
public class Knight extends AbstractPiece {

    public static final int[][] JUMPS = {{1, 2}, {-1, 2}, {1, -2}, {-1, -2}, {2, 1}, {2, -1}, {-2, 1}, {-2, -1}};
    public static final int VALUE = 80;
    public static final int MOBILITY_WEIGHT = 3;

    public Knight(int side, int x, int y) {
        super(side, x, y);
    }

    @Override
    public List<PointPair> getMoves(ChessBoard board, int x, int y) {
        List<PointPair> moves = new ArrayList<>();
        for (int[] jump : JUMPS) {
            // The leg is one step along the jump's two-square axis: {1,2} gives (x, y+1), and
            // {-2,1} gives (x-1, y).
            int legX = x + (Math.abs(jump[0]) == 2 ? jump[0] / 2 : 0);
            int legY = y + (Math.abs(jump[1]) == 2 ? jump[1] / 2 : 0);
            // && tests the bounds first, so the leg is looked up only for jumps that land on the
            // board; an empty leg square must report Side.NONE.
            if (isOnBoard(x + jump[0], y + jump[1])
                    && board.getPieces().get(BoardIndex.of(legX, legY)).getSide() == Side.NONE)
                addIfFree(board, moves, x, y, x + jump[0], y + jump[1]);
        }
        return moves;
    }

    @Override
    public int getValue() {
        return sign() * VALUE;
    }

    @Override
    public int getMobilityScore(ChessBoard board, int x, int y) {
        // Example: 5 moves score 15.
        return getMoves(board, x, y).size() * MOBILITY_WEIGHT;
    }

    @Override
    public String toString() {
        return side == Side.RED ? "N" : "n";
    }
}
