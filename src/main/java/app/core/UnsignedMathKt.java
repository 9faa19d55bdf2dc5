/*
 * Provides unsigned arithmetic on ints and longs that hold unsigned bit patterns: modular
 * differences, the last element of an unsigned stepped progression, comparison and division. The
 * two compare...Mod helpers compute (value - other) mod modulus without leaving unsigned range.
 * The getProgressionLastElement methods build on them to snap an end bound onto the step grid that
 * begins at start.
 */
package app.core;

import kotlin.SinceKotlin;
import kotlin.UnsignedKt;
import kotlin.WasExperimental;
import kotlin.internal.InlineOnly;
import kotlin.PublishedApi;

/**
 * The uint/ulong methods pass their raw int or long bits to kotlin.UnsignedKt or Integer/Long unchanged; no sign conversion
 * happens here.
 */
public final class UnsignedMathKt {
    /**
     * Both operands are reduced first, and modulus is added back when the first remainder is
     * smaller, so the result lies in 0 to modulus - 1. E.g. value 1, other 3, modulus 4:
     * remainders 1 and 3 give -2, plus 4 is 2. A modulus of 0 throws ArithmeticException.
     */
    public static final int compareUIntMod(int value, int other, int modulus) {
        int r1 = Integer.remainderUnsigned(value, modulus);
        int r2 = Integer.remainderUnsigned(other, modulus);
        int rCmp = Integer.compareUnsigned(r1, r2);
        int rDiff = (r1 - r2);
        return rCmp < 0 ? (rDiff + modulus) : rDiff;
    }

    /**
     * Same computation on longs; only the unsigned comparison result is an int.
     */
    public static final long compareULongMod(long value, long other, long modulus) {
        long r1 = Long.remainderUnsigned(value, modulus);
        long r2 = Long.remainderUnsigned(other, modulus);
        int rCmp = Long.compareUnsigned(r1, r2);
        long rDiff = (r1 - r2);
        return rCmp < 0 ? (rDiff + modulus) : rDiff;
    }

    @SinceKotlin(version = "1.3")
    @PublishedApi
    public static final int getProgressionLastElementUInt(int start, int end, int step) {
        if (step > 0) {
            // For a rising step, end is reduced by how far it overshoots the grid from start. E.g.
            // start 0, end 10, step 3: compareUIntMod(10, 0, 3) is 1, giving 9 (0, 3, 6, 9). When
            // start is not below end, end itself is returned.
            return Integer.compareUnsigned(start, end) >= 0 ? end : (end - compareUIntMod(end, start, (step)));
        }
        if (step < 0) {
            // For a falling step, the magnitude -step is used and the gap from end up to the grid
            // is added. E.g. start 10, end 0, step -3: compareUIntMod(10, 0, 3) is 1, giving 1
            // (10, 7, 4, 1).
            return Integer.compareUnsigned(start, end) <= 0 ? end : (end + compareUIntMod(start, end, (-step)));
        }
        throw new IllegalArgumentException("Step is zero.");
    }

    @SinceKotlin(version = "1.3")
    @PublishedApi
    public static final long getProgressionLastElementULong(long start, long end, long step) {
        if (step > 0) {
            // Same rules as the int version, done with the long helpers and unsigned long
            // comparisons.
            return Long.compareUnsigned(start, end) >= 0 ? end : (end - compareULongMod(end, start, (step)));
        }
        if (step < 0) {
            return Long.compareUnsigned(start, end) <= 0 ? end : (end + compareULongMod(start, end, (-step)));
        }
        throw new IllegalArgumentException("Step is zero.");
    }


    @SinceKotlin(version = "1.5")
    @InlineOnly
    @WasExperimental(markerClass = kotlin.ExperimentalUnsignedTypes.class)
    public static final int uintCompare(int v1, int v2) {
        // Delegates to kotlin.UnsignedKt and returns a negative, zero or positive value for the
        // unsigned order of the two bit patterns.
        return UnsignedKt.uintCompare(v1, v2);
    }

    @SinceKotlin(version = "1.5")
    @InlineOnly
    @WasExperimental(markerClass = kotlin.ExperimentalUnsignedTypes.class)
    public static final long ulongCompare(long v1, long v2) {
        return UnsignedKt.ulongCompare(v1, v2);
    }

    @SinceKotlin(version = "1.5")
    @InlineOnly
    @WasExperimental(markerClass = kotlin.ExperimentalUnsignedTypes.class)
    public static final int uintDivide(int $this$uintDivide, int other) {
        // Both ints are treated as unsigned, e.g. uintDivide(-1, 2) is 2147483647 because -1
        // stands for 4294967295; a zero divisor throws ArithmeticException.
        return Integer.divideUnsigned($this$uintDivide, other);
    }

    @SinceKotlin(version = "1.5")
    @InlineOnly
    @WasExperimental(markerClass = kotlin.ExperimentalUnsignedTypes.class)
    public static final long ulongDivide(long $this$ulongDivide, long other) {
        return Long.divideUnsigned($this$ulongDivide, other);
    }
}
