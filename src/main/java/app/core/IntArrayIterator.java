/*
 * Walks an int array front to back for Kotlin's IntIterator, reading the caller's array directly.
 */
package app.core;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import java.util.NoSuchElementException;

/**
 * An iterator over a primitive array of ints
 */
public final class IntArrayIterator extends IntIterator {
    /**
     * Next position to read, from 0 up to array.length.
     */
    public int index;
    @NotNull
    public final int[] array;

    public IntArrayIterator(@NotNull int[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    @Override
    public int nextInt() {
        try {
            return array[index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undoes the increment so index stays at array.length and every further call throws
            // NoSuchElementException again.
            index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }
}
