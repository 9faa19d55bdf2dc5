package app.core;

/**
 * Each method wraps the given array in a typed iterator. A null array fails the check, reported
 * under the name "array", before any iterator is made.
 */
public final class ArrayWrappersKt {
    @NonNull2
    public static final CharIterator asCharList(@NonNull2 char[] array) {
        Intrinsics.checkNotNull(array, "array");
        // The iterator is built from the array reference passed in. No length or content checks
        // are made, so an empty array gives an iterator with no elements.
        return new CharArrayIterator(array);
    }

    @NonNull2
    public static final ByteIterator asByteList(@NonNull2 byte[] array) {
        Intrinsics.checkNotNull(array, "array");
        return new ByteArrayIterator(array);
    }

    @NonNull2
    public static final IntIterator asIntList(@NonNull2 int[] array) {
        Intrinsics.checkNotNull(array, "array");
        return new IntArrayIterator(array);
    }

    @NonNull2
    public static final BooleanIterator asBooleanList(@NonNull2 boolean[] array) {
        Intrinsics.checkNotNull(array, "array");
        return new BooleanArrayIterator(array);
    }

    @NonNull2
    public static final FloatIterator asFloatList(@NonNull2 float[] array) {
        Intrinsics.checkNotNull(array, "array");
        return new FloatArrayIterator(array);
    }

    @NonNull2
    public static final DoubleIterator asDoubleList(@NonNull2 double[] array) {
        Intrinsics.checkNotNull(array, "array");
        return new DoubleArrayIterator(array);
    }

    @NonNull2
    public static final LongIterator asLongList(@NonNull2 long[] array) {
        Intrinsics.checkNotNull(array, "array");
        return new LongArrayIterator(array);
    }

    @NonNull2
    public static final ShortIterator asShortList(@NonNull2 short[] array) {
        Intrinsics.checkNotNull(array, "array");
        return new ShortArrayIterator(array);
    }
}
