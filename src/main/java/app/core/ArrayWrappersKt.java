/*
 * Wraps each kind of primitive array in the matching Kotlin primitive iterator, after checking
 * that the array is not null; despite List in the method names, every method returns an iterator,
 * not a list. The char and int versions build iterator classes of this package, while the rest use
 * the library's ArrayIteratorsKt.iterator.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.BooleanIterator;
import kotlin.collections.ByteIterator;
import kotlin.collections.CharIterator;
import kotlin.collections.DoubleIterator;
import kotlin.collections.FloatIterator;
import kotlin.collections.IntIterator;
import kotlin.collections.LongIterator;
import kotlin.collections.ShortIterator;
import kotlin.jvm.internal.Intrinsics;

public final class ArrayWrappersKt {
    @NotNull
    public static final CharIterator asCharList(@NotNull char[] array) {
        // A null array makes Intrinsics throw a NullPointerException naming the parameter, before
        // any iterator is created.
        Intrinsics.checkNotNull(array, "array");
        return new CharArrayIterator(array);
    }

    @NotNull
    public static final ByteIterator asByteList(@NotNull byte[] array) {
        Intrinsics.checkNotNull(array, "array");
        // The library helper returns an iterator that walks the given array in index order.
        return kotlin.jvm.internal.ArrayIteratorsKt.iterator(array);
    }

    @NotNull
    public static final IntIterator asIntList(@NotNull int[] array) {
        Intrinsics.checkNotNull(array, "array");
        return new IntArrayIterator(array);
    }

    @NotNull
    public static final BooleanIterator asBooleanList(@NotNull boolean[] array) {
        Intrinsics.checkNotNull(array, "array");
        return kotlin.jvm.internal.ArrayIteratorsKt.iterator(array);
    }

    @NotNull
    public static final FloatIterator asFloatList(@NotNull float[] array) {
        Intrinsics.checkNotNull(array, "array");
        return kotlin.jvm.internal.ArrayIteratorsKt.iterator(array);
    }

    @NotNull
    public static final DoubleIterator asDoubleList(@NotNull double[] array) {
        Intrinsics.checkNotNull(array, "array");
        return kotlin.jvm.internal.ArrayIteratorsKt.iterator(array);
    }

    @NotNull
    public static final LongIterator asLongList(@NotNull long[] array) {
        Intrinsics.checkNotNull(array, "array");
        return kotlin.jvm.internal.ArrayIteratorsKt.iterator(array);
    }

    @NotNull
    public static final ShortIterator asShortList(@NotNull short[] array) {
        Intrinsics.checkNotNull(array, "array");
        return kotlin.jvm.internal.ArrayIteratorsKt.iterator(array);
    }
}
