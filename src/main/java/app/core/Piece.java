/*
 * Declares what every board piece answers: its side, square and type code, its moves by rule and
 * its move test, and its material, square and mobility scores, which PieceValues.calculateValue
 * adds up piece by piece; clone is public so callers can copy a piece.
 */
package app.core;

import java.util.List;

/** A Chinese chess piece at its square; values are positive for red, negative for black. */
public interface Piece extends Cloneable {

    int getSide();

    int getX();

    int getY();

    /** BoardIndex.of(x, y). */
    int getPosition();

    /** The type code the piece was made from (see PieceFactory). */
    int getNumber();

    /** The moves from (x, y) that follow the piece's rules; they may leave the own king open. */
    List<PointPair> getMoves(ChessBoard board, int x, int y);

    boolean canMove(ChessBoard board, int x, int y, int toX, int toY);

    int getValue();

    int getPositionScore(int x, int y);

    int getMobilityScore(ChessBoard board, int x, int y);

    Object clone();
}
