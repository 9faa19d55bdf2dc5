/*
 * Walks a char array from the front, handing out primitive chars and moving a public index
 * forward; hasNext stays true while that index is below the array length.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import java.util.NoSuchElementException;

public final class CharArrayIterator extends kotlin.collections.CharIterator {
    public int index;
    @NotNull
    public final char[] array;

    public CharArrayIterator(@NotNull char[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        this.array = array;
    }

    @Override
    public char nextChar() {
        try {
            char[] chars = this.array;
            int i = this.index;
            this.index = i + 1;
            return chars[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Takes back the increment, so after a read past the end the index still equals the
            // array length, then reports the end as NoSuchElementException.
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public boolean hasNext() {
        return this.index < this.array.length;
    }
}
