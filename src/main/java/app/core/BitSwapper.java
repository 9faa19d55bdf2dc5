package app.core;

public abstract class BitSwapper {
	/**
	 * Delta swap: exchanges the bits selected by mask with the bits shiftBits positions above them.
	 *
	 * @param x32       - data
	 * @param mask      - bit mask
	 * @param shiftBits - distance between the swapped bits
	 * @return the swapped value
	 */
	public static int deltaSwapInt(final int x32, final int mask, final int shiftBits) {
		// Worked example: x 0b10, mask 0b01, shift 1 gives a 0b01 and result 0b01, so bits 0 and 1
		// trade places. Mask bits should not overlap mask shifted up. Java takes the shift modulo
		// 32.
		final int a = mask & (x32 ^ (x32 >>> shiftBits));
		return x32 ^ a ^ (a << shiftBits);
	}

	/**
	 * Same as {@link #deltaSwapInt(int, int, int)} for 64-bit values.
	 *
	 * @param x64       - data
	 * @param mask      - as above
	 * @param shiftBits - as above
	 */
	public static long deltaSwapLong(final long x64, final long mask, final int shiftBits) {
		final long a = mask & (x64 ^ (x64 >>> shiftBits));
		return x64 ^ a ^ (a << shiftBits);
	}

	/**
	 * Moves the bits selected by mask up by shiftBits and the bits shiftBits above them down.
	 *
	 * @param x32       - data
	 * @param mask      - bit mask
	 * @param shiftBits - bits
	 * @return a int 32
	 */
	public static int swapBitsInt(final int x32, final int mask, final int shiftBits) {
		// Unlike the delta swap, any bit outside mask and mask shifted up is dropped from the
		// result.
		return ((x32 & mask) << shiftBits) | ((x32 >>> shiftBits) & mask);
	}

	public static long swapBitsLong(final long x, final long mask, final int shiftBits) {
		return ((x & mask) << shiftBits) | ((x >>> shiftBits) & mask);
	}
}
