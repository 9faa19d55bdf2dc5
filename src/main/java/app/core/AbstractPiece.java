/*
 * Base class for the board game's pieces. It keeps each piece's side, square and number. Boards
 * are 9 columns by 10 rows, and each square is read through ChessBoard.getPieces() at
 * BoardIndex.of(x, y). canMove searches the list that the subclass's getMoves returns. addIfFree
 * adds one target square, and its result tells a caller stepping along a line whether it can go
 * on.
 */
package app.core;

import java.util.List;

/** Side, square and type code of a piece, and the board checks all pieces share. */
public abstract class AbstractPiece implements Piece {

    public int side;
    public int x, y;
    public int number;

    public AbstractPiece(int side) {
        this.side = side;
    }

    public AbstractPiece(int side, int x, int y) {
        this.side = side;
        this.x = x;
        this.y = y;
    }

    /**
     * Columns x run 0..8 and rows y run 0..9, so (8, 9) is the last square and (9, 0) is off the
     * board.
     */
    public static boolean isOnBoard(int x, int y) {
        return x >= 0 && x <= 8 && y >= 0 && y <= 9;
    }

    /** Both squares on the board and distinct, and the target not held by the mover's side. */
    public static boolean isValidMove(ChessBoard board, int x, int y, int toX, int toY) {
        // A move onto the same square is rejected before the board is read.
        if (!isOnBoard(x, y) || !isOnBoard(toX, toY) || (x == toX && y == toY))
            return false;
        // This compares the sides of the pieces on both squares, so a target whose side is
        // Side.NONE differs from a red or black mover.
        return board.getPieces().get(BoardIndex.of(x, y)).getSide()
                != board.getPieces().get(BoardIndex.of(toX, toY)).getSide();
    }

    /** Whether (toX, toY) is among the piece's moves from (x, y). */
    @Override
    public boolean canMove(ChessBoard board, int x, int y, int toX, int toY) {
        for (PointPair move : getMoves(board, x, y))
            if (move.x2 == toX && move.y2 == toY)
                return true;
        return false;
    }

    /** The square's value from PieceValues, negated for black. */
    @Override
    public int getPositionScore(int x, int y) {
        int i = BoardIndex.of(x, y);
        return side == Side.RED ? PieceValues.RED.get(i) : -PieceValues.BLACK.get(i);
    }

    public final int sign() {
        // A side that is neither RED nor BLACK, such as Side.NONE, gives 0.
        return side == Side.RED ? 1 : side == Side.BLACK ? -1 : 0;
    }

    @Override
    public int getSide() {
        return side;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getPosition() {
        return BoardIndex.of(x, y);
    }

    @Override
    public int getNumber() {
        return number;
    }

    /** Adds the move to (toX, toY) when it is on the board and not onto an own piece. */
    public final boolean addIfFree(ChessBoard board, List<PointPair> moves, int x, int y, int toX, int toY) {
        if (!isOnBoard(toX, toY))
            return false;
        // An own piece adds nothing and returns false. An enemy piece adds the capture but also
        // returns false. Only a Side.NONE square returns true, so a caller's line stops at the
        // first occupied square.
        int owner = board.getPieces().get(BoardIndex.of(toX, toY)).getSide();
        if (owner != side)
            moves.add(new PointPair(x, y, toX, toY));
        return owner == Side.NONE;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone makes a field-for-field copy, and the checked exception is rethrown
            // unchecked.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
