/*
 * Packs the six move fields into one int with shifts and ORs, and each getter shifts its field
 * down and masks it to that field's width. encode masks nothing, so every argument must already
 * fit its field or it spills into the next one.
 */
package app.core;

/**
 * A move in one int: type (0 normal, 1 pawn double push, 2 promotion, 3 en passant, 4 castling)
 * in bits 0-2, origin and target 0x88 squares in bits 3-9 and 10-16, moving and captured piece
 * codes (12 none) in bits 17-20 and 21-24, promotion type (6 none) in bits 25-27. Every move stays
 * below 2^28, so the "no move" value 857341949 is never a move.
 */
public final class MoveEncoder {

    public static final int NOMOVE = 857341949;

    public static int encode(int type, int origin, int target, int piece, int captured, int promotion) {
        // Example: type 0, origin 20, target 52, piece 0, captured 12 and promotion 6 give 0 + 160
        // + 53248 + 0 + 25165824 + 201326592 = 226545824.
        return type | origin << 3 | target << 10 | piece << 17 | captured << 21 | promotion << 25;
    }

    public static int getType(int move) {
        return move & 0x7;
    }

    public static int getOriginSquare(int move) {
        return (move >>> 3) & 0x7F;
    }

    public static int getTargetSquare(int move) {
        return (move >>> 10) & 0x7F;
    }

    public static int getPiece(int move) {
        return (move >>> 17) & 0xF;
    }

    public static int getCapturedPiece(int move) {
        return (move >>> 21) & 0xF;
    }

    public static int getPromotion(int move) {
        return (move >>> 25) & 0x7;
    }
}
