/*
 * Lists the six piece types with their material values and tells sliding types from stepping ones.
 */
package app.core;

/**
 * Piece types: 0 pawn, 1 knight, 2 bishop, 3 rook, 4 queen, 5 king.
 */
public final class PieceColor {

    public static final int[] TYPES = {0, 1, 2, 3, 4, 5};

    // material values in centipawns, by type
    public static final int[] VALUES = {100, 325, 325, 500, 975, 20000};

    /** Bishops, rooks and queens slide along their directions; the others step once. */
    public static boolean isSliding(int type) {
        return type == 2 || type == 3 || type == 4;
    }

    public static int value(int type) {
        // The type must be 0..5; any other index throws ArrayIndexOutOfBoundsException.
        return VALUES[type];
    }
}
