/*
 * Stands for an empty square, so board code can treat every square as holding a piece. It keeps
 * its position, belongs to Side.NONE and adds nothing to any score.
 */
package app.core;

import java.util.Collections;
import java.util.List;

/** The piece every square without a piece holds: no side, no moves, no value. */
public class EmptySquare extends AbstractPiece {

    public EmptySquare(int x, int y) {
        super(Side.NONE, x, y);
    }

    @Override
    public List<PointPair> getMoves(ChessBoard board, int x, int y) {
        // This is a shared immutable empty list, so callers must not add to it.
        return Collections.emptyList();
    }

    @Override
    public int getValue() {
        return 0;
    }

    @Override
    public int getPositionScore(int x, int y) {
        return 0;
    }

    @Override
    public int getMobilityScore(ChessBoard board, int x, int y) {
        return 0;
    }

    @Override
    public String toString() {
        return ".";
    }
}
