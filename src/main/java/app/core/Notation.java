/*
 * Builds an engine position from a setup's 64 piece letters, and formats squares and promotion
 * pieces as text, all through the letter order in PIECE_LETTERS.
 */
package app.core;

/** Conversions between the engine's board and moves and the protocol's forms. */
public final class Notation {

    /**
     * A letter's index here is its piece type, from 0 for pawn up to 5 for king.
     */
    private static final String PIECE_LETTERS = "pnbrqk";

    public static BoardState toPosition(BoardSetup setup) {
        BoardState position = new BoardState();
        for (int i = 0; i < 64; i++) {
            char letter = setup.pieces[i];
            if (letter != 0) {
                // Uppercase letters give color 0 and lowercase letters color 1. A letter not in
                // PIECE_LETTERS gives type -1.
                int color = Character.isUpperCase(letter) ? 0 : 1;
                int type = PIECE_LETTERS.indexOf(Character.toLowerCase(letter));
                position.placePiece(PieceType.make(color, type), Directions.SQUARES[i]);
            }
        }
        // castling rights where king and rook stand on the squares the board's castling uses
        int whiteKing = PieceType.make(0, 5), whiteRook = PieceType.make(0, 3);
        int blackKing = PieceType.make(1, 5), blackRook = PieceType.make(1, 3);
        // In 0x88, 0x04, 0x07 and 0x00 are e1, h1 and a1, and 0x74, 0x77 and 0x70 are e8, h8 and
        // a8.
        if (position.board[0x04] == whiteKing) {
            if (position.board[0x07] == whiteRook) position.setCastlingFlag(0x1);
            if (position.board[0x00] == whiteRook) position.setCastlingFlag(0x2);
        }
        if (position.board[0x74] == blackKing) {
            if (position.board[0x77] == blackRook) position.setCastlingFlag(0x4);
            if (position.board[0x70] == blackRook) position.setCastlingFlag(0x8);
        }
        // White always moves first here. 0x7F marks no en passant square: it is off the board
        // because 0x7F & 0x88 is nonzero.
        position.setSideToMove(0);
        position.setEnPassantSquare(0x7F);
        position.setHalfMoveCount(0);
        position.setPly(1);
        return position;
    }

    /** "a1".."h8" for a 0x88 square. */
    public static String toSquare(int square) {
        // Example: with file 4 and rank 0 this gives "e1".
        return "" + (char) ('a' + Directions.fileOf(square)) + (char) ('1' + Directions.rankOf(square));
    }

    /** The promotion letter of a piece type (1 knight .. 4 queen). */
    public static char toChessman(int type) {
        // Example: 1 gives 'n' and 4 gives 'q'. The letter is always lowercase.
        return PIECE_LETTERS.charAt(type);
    }
}
