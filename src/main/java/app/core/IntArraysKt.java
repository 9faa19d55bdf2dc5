package app.core;

import kotlin.SinceKotlin;


public final class IntArraysKt {
    /**
     * Creates a new array of the given {@code size}, where each element is calculated by calling
     * {@code init} with its index, sequentially starting from the first one.
     *
     * <p>Throws {@link NegativeArraySizeException} if {@code size} is negative.
     */
    @kotlin.ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @kotlin.internal.InlineOnly
    public static final int[] IntArray(int size, kotlin.jvm.functions.Function1<? super Integer, IntValue> init) {
        int[] result = new int[size];
        for (int i = 0; i < size; i++) {
            result[i] = init.invoke(i).unboxImpl();
        }
        // The filled array passes through UnsignedIntArray.wrap before it is returned.
        return UIntArray.constructorImpl(result);
    }

    /**
     * Returns an array containing the given elements.
     */
    @kotlin.ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @kotlin.internal.InlineOnly
    public static final int[] intArrayOf(int... elements) {
        // Returns the varargs array itself, so an array passed in directly is shared with the
        // caller.
        return elements;
    }
}
