/*
 * Xiangqi cannon with move generation, material value and mobility, built on AbstractPiece.
 * getMoves walks each of the four orthogonal rays until it reaches the board edge or the first
 * piece beyond the screen. getMobilityScore reuses getMoves, so both see the same move list.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The cannon moves like the rook over empty squares and captures by jumping exactly one piece
 * (the screen) onto the next piece along the line, if that is the opponent's.
 */
public class Cannon extends AbstractPiece {

    public static final int[][] DIRECTIONS = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
    public static final int VALUE = 90;
    public static final int MOBILITY_WEIGHT = 2;

    public Cannon(int side, int x, int y) {
        super(side, x, y);
    }

    @Override
    public List<PointPair> getMoves(ChessBoard board, int x, int y) {
        List<PointPair> moves = new ArrayList<>();
        for (int[] dir : DIRECTIONS) {
            // Before the screen, each empty square is a quiet move; the first piece of either side
            // becomes the screen and is never a target itself.
            boolean screened = false;
            for (int nx = x + dir[0], ny = y + dir[1]; isOnBoard(nx, ny); nx += dir[0], ny += dir[1]) {
                int owner = board.getPieces().get(BoardIndex.of(nx, ny)).getSide();
                if (!screened) {
                    if (owner == Side.NONE)
                        moves.add(new PointPair(x, y, nx, ny));
                    else
                        screened = true;
                } else if (owner != Side.NONE) {
                    // Only the first piece beyond the screen ends the ray. For example, empty,
                    // empty, screen, empty, enemy yields two quiet moves and one capture; if that
                    // piece is the cannon's own, the ray yields nothing more.
                    if (owner != side)
                        moves.add(new PointPair(x, y, nx, ny));
                    break;
                }
            }
        }
        return moves;
    }

    @Override
    public int getValue() {
        // Scaled by sign() from AbstractPiece; the magnitude is always 90.
        return sign() * VALUE;
    }

    @Override
    public int getMobilityScore(ChessBoard board, int x, int y) {
        // Twice the move count, so 7 moves score 14.
        return getMoves(board, x, y).size() * MOBILITY_WEIGHT;
    }

    @Override
    public String toString() {
        // Red prints upper case, and any other side prints lower case.
        return side == Side.RED ? "C" : "c";
    }
}
