/*
 * Packs a colour and a type into one code and unpacks it again.
 */
package app.core;

/**
 * Codes of the coloured pieces on the 0x88 board: color * 6 + type (types of PieceColor), 0..11;
 * 12 marks an empty square.
 */
public final class PieceType {

    public static final int[] ALL = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    public static int make(int color, int type) {
        // For example make(1, 3) is 9, colorOf(9) is 1 and typeOf(9) is 3.
        return color * 6 + type;
    }

    public static int colorOf(int piece) {
        return piece / 6;
    }

    public static int typeOf(int piece) {
        return piece % 6;
    }

    public static boolean isPiece(int piece) {
        // Excludes 12, the empty square, and negative codes.
        return piece >= 0 && piece < 12;
    }
}
