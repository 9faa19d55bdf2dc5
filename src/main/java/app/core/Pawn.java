/*
 * Lists a pawn's steps on the board grid and values it for evaluation, doubling its worth once it
 * stands across the river.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The pawn steps one square forward (red towards row 0, black towards row 9); once across the
 * river (red on rows 0..4, black on rows 5..9) it may also step sideways.
 */
public class Pawn extends AbstractPiece {

    public static final int VALUE = 20;
    public static final int CROSSED_VALUE = 40;

    public Pawn(int side, int x, int y) {
        super(side, x, y);
    }

    public final boolean crossedRiver(int y) {
        return side == Side.RED ? y <= 4 : y >= 5;
    }

    @Override
    public List<PointPair> getMoves(ChessBoard board, int x, int y) {
        List<PointPair> moves = new ArrayList<>();
        addIfFree(board, moves, x, y, x, side == Side.RED ? y - 1 : y + 1);
        if (crossedRiver(y)) {
            addIfFree(board, moves, x, y, x - 1, y);
            addIfFree(board, moves, x, y, x + 1, y);
        }
        return moves;
    }

    @Override
    public int getValue() {
        // Uses the stored field y, not a row passed in. Before sign(), a red pawn is worth 40 at y
        // 4 and 20 at y 5.
        return sign() * (crossedRiver(y) ? CROSSED_VALUE : VALUE);
    }

    @Override
    public int getMobilityScore(ChessBoard board, int x, int y) {
        // Always 0, so a pawn adds nothing to mobility.
        return 0;
    }

    @Override
    public String toString() {
        return side == Side.RED ? "P" : "p";
    }
}
