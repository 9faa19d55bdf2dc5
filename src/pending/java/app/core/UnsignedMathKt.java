package app.core;

import kotlin.SinceKotlin;

public final class UnsignedMathKt {
    /**
     * Returns (value - other) mod modulus, all unsigned, in 0 to modulus-1. For example, 1, 3, 4
     * gives r1 1, r2 3, diff -2 and result 2. A zero modulus throws ArithmeticException.
     */
    public static final int compareUIntMod(int value, int other, int modulus) {
        int r1 = Integer.remainderUnsigned(value, modulus);
        int r2 = Integer.remainderUnsigned(other, modulus);
        int rCmp = Integer.compareUnsigned(r1, r2);
        int rDiff = IntValue.constructorImpl(r1 - r2);
        // If r1 is below r2 the difference wrapped, and adding modulus brings it back into range.
        return rCmp < 0 ? IntValue.constructorImpl(rDiff + modulus) : rDiff;
    }

    public static final long compareULongMod(long value, long other, long modulus) {
        long r1 = Long.remainderUnsigned(value, modulus);
        long r2 = Long.remainderUnsigned(other, modulus);
        int rCmp = Long.compareUnsigned(r1, r2);
        long rDiff = LongValue.constructorImpl(r1 - r2);
        return rCmp < 0 ? LongValue.constructorImpl(rDiff + modulus) : rDiff;
    }

    @SinceKotlin(version = "1.3")
    @InternalApi
    public static final int getProgressionLastElementUInt(int start, int end, int step) {
        if (step > 0) {
            // If start is already at or past end, end is returned as is. For example, 0, 10, 3
            // gives 10 - (10 mod 3) = 9.
            return Integer.compareUnsigned(start, end) >= 0 ? end : IntValue.constructorImpl(end - compareUIntMod(end, start, IntValue.constructorImpl(step)));
        }
        if (step < 0) {
            // Mirrors the positive case. For example, 10, 0, -3 gives 0 + (10 mod 3) = 1, the last
            // of 10, 7, 4, 1.
            return Integer.compareUnsigned(start, end) <= 0 ? end : IntValue.constructorImpl(end + compareUIntMod(start, end, IntValue.constructorImpl(-step)));
        }
        // A zero step has no last element, so it is rejected.
        throw new IllegalArgumentException("Step is zero.");
    }

    @SinceKotlin(version = "1.3")
    @InternalApi
    public static final long getProgressionLastElementULong(long start, long end, long step) {
        if (step > 0) {
            return Long.compareUnsigned(start, end) >= 0 ? end : LongValue.constructorImpl(end - compareULongMod(end, start, LongValue.constructorImpl(step)));
        }
        if (step < 0) {
            return Long.compareUnsigned(start, end) <= 0 ? end : LongValue.constructorImpl(end + compareULongMod(start, end, LongValue.constructorImpl(-step)));
        }
        throw new IllegalArgumentException("Step is zero.");
    }
}
