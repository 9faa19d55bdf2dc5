/*
 * Converts between 0x88 square numbers and bit positions, so a set of up to 64 squares fits in one
 * long.
 */
package app.core;

/**
 * A set of 0x88 squares held as a 64-bit board (bit rank * 8 + file).
 */
public final class BitUtils {

    public long bits;

    public void add(int square) {
        bits |= 1L << toBit(square);
    }

    public void remove(int square) {
        bits &= ~(1L << toBit(square));
    }

    public int count() {
        return Long.bitCount(bits);
    }

    public static int toBit(int square) {
        // The rank is the high nibble and the file the low three bits; for example, 0x34 maps to
        // bit 3 * 8 + 4 = 28.
        return (square >>> 4) * 8 + (square & 7);
    }

    /** The 0x88 square of the lowest set bit. */
    public static int indexOfLowestBit(long bitboard) {
        int bit = Long.numberOfTrailingZeros(bitboard);
        // The inverse of toBit: bit 28 gives 3 * 16 + 4 = 0x34. An empty board has 64 trailing
        // zeros and so yields 128.
        return (bit / 8) * 16 + bit % 8;
    }

    public static long clearLowestBit(long bitboard) {
        // For example, 0b1100 becomes 0b1000.
        return bitboard & (bitboard - 1);
    }
}
