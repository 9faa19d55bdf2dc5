package app.core;

import com.module.benchmark.platform.chinese.chess.PieceMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The table below has 90 entries, 10 rows of 9, marking 7 squares per half; no marked square sits
 * two rows across the middle, so the table alone keeps the piece on its half.
 */
public class Elephant extends AbstractPiece implements Piece {

    public static boolean enabled;

    // 1 marks a square this piece may stand on
    public static List<Integer> ownSideSquares = Arrays.asList(
            0,0,1,0,0,0,1,0,0,
            0,0,0,0,0,0,0,0,0,
            1,0,0,0,1,0,0,0,1,
            0,0,0,0,0,0,0,0,0,
            0,0,1,0,0,0,1,0,0,
            0,0,1,0,0,0,1,0,0,
            0,0,0,0,0,0,0,0,0,
            1,0,0,0,1,0,0,0,1,
            0,0,0,0,0,0,0,0,0,
            0,0,1,0,0,0,1,0,0
    );

    // all 4 diagonal step possiblilities
    public static List<Size2> diagonalSteps = Arrays.asList(
            new Size2(-2, -2),
            new Size2(-2,  2),
            new Size2( 2, -2),
            new Size2( 2,  2)
    );

    /**
     * These weights are static, so changing them affects every Elephant at once.
     */
    public static int pieceValue = 40;
    public static int mobilityWeight = 2;

    public Elephant(int side) {
        super(side);
    }
    public Elephant(int side, int x, int y) {
        super(side, x, y);
    }

    @Override
    public int getValue() {
        // Red scores positive and Black negative, so totals read from Red's side.
        return side == Side.RED ? pieceValue : -pieceValue;
    }

    @Override
    public int getPositionScore(final int x, final int y) {
        final int boardPosIndex = BoardIndex.of(x, y);
        return this.side == Side.RED ? PieceValues.RED.get(boardPosIndex) : -PieceValues.BLACK.get(boardPosIndex);
    }
    /*
    Generate all possible new positions for this piece at the current position
    Avoids moving beyond own own sides and blocked midpoint positions and pieces at the target location
     */
    @Override
    public List<PointPair> getMoves(final ChessBoard board, int x, int y) {

        final List<PointPair> moves = new ArrayList<>();
        final PieceMap<Integer, Piece> pieces = board.getPieces();
        final int thisBoardIndex = BoardIndex.of(x, y); // convert to flat array index

        for(int i = 0; i < 4; i++){
            final int newX = x + diagonalSteps.get(i).width;   // candidate move x
            final int newY = y + diagonalSteps.get(i).height;  // candidate move y
            // Halving a 2 step gives the 1-square midpoint; the bounds test runs first, so the
            // midpoint is only read for an on-board target.
            if (AbstractPiece.isOnBoard(newX, newY) && // check candidate move is on board
                    pieces.get(BoardIndex.of(x + diagonalSteps.get(i).width /2, y + diagonalSteps.get(i).height /2)).getClass().equals(EmptySquare.class)){ // check nothing blocks the move
                final int newBoardIndex = BoardIndex.of(newX, newY); // convert to flat array index
                // The owner comes from the board square, not from this piece's side.
                final int sideFrom = pieces.get(thisBoardIndex).getSide();
                final int sideTo = pieces.get(newBoardIndex).getSide();
                // A target held by the same owner is skipped.
                if (ownSideSquares.get(newBoardIndex).equals(1) && !(sideFrom == sideTo)){ // check move is to own side
                    moves.add(new PointPair(x, y, newX, newY));
                }
            }
        }
        return moves;
    }

    /*
    Returns true if this piece may move from (x, y) to (xTo, yTo)
     */
    @Override
    public boolean canMove(final ChessBoard board, int x, int y, int xTo, int yTo) {

        if (!AbstractPiece.isValidMove(board, x, y, xTo, yTo)) return false;
        final PieceMap<Integer, Piece> pieces = board.getPieces();
        final int newBoardIndex = BoardIndex.of(xTo, yTo); // convert to flat array index

        if (!ownSideSquares.get(newBoardIndex).equals(1)) return false; // check the move remains on own side

        // 8 is 2 squared plus 2 squared, so only a two-by-two diagonal passes, and the midpoint
        // below is then a real square.
        if (BoardIndex.distanceSquared(x, y, xTo, yTo) != 8) return false; // is this a diagonal move?
        if (!pieces.get(BoardIndex.of((x + xTo)/2, (y + yTo)/2)).getClass().equals(EmptySquare.class)) return false; // check that the move is not blocked

        return true;
    }
    @Override
    public int getMobilityScore(final ChessBoard board, final int x, final int y) {
        // For example, 3 legal moves give 6.
        return (getMoves(board, x, y).size()) * mobilityWeight;
    }

    @Override
    public String toString() {
        return side == Side.RED ? "B" : "b";
    }



}
