/*
 * Turns a packed type code into the matching piece at (x, y) and stores the code in the piece's
 * number field.
 */
package app.core;

/**
 * Makes a piece from its type code: the high nibble is the side (1 red, 2 black), the low one the
 * kind: 0 king, 1-2 advisors, 3-4 elephants, 5-6 knights, 7-8 rooks, 9-10 cannons, 11-15 pawns.
 * Code 0 is the empty square.
 */
public final class PieceFactory {

    public static Piece createPiece(int typeCode, int x, int y) {
        int side = typeCode >> 4;
        int kind = typeCode & 0xF;
        AbstractPiece piece;
        // Code 0 is tested before kind because its kind is also 0 and would otherwise make a king;
        // for example 0x17 gives side 1 and kind 7, a rook, and 0x2B gives side 2 and kind 11, a
        // pawn.
        if (typeCode == 0) piece = new EmptySquare(x, y);
        else if (kind == 0) piece = new King(side, x, y);
        else if (kind <= 2) piece = new Advisor(side, x, y);
        else if (kind <= 4) piece = new Elephant(side, x, y);
        else if (kind <= 6) piece = new Knight(side, x, y);
        else if (kind <= 8) piece = new Rook(side, x, y);
        else if (kind <= 10) piece = new Cannon(side, x, y);
        else piece = new Pawn(side, x, y);
        piece.number = typeCode;
        return piece;
    }
}
