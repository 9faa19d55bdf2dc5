package app.core;

import java.util.NoSuchElementException;

/**
 * An iterator over a primitive array of ints
 */
public final class IntArrayIterator extends me1 {
    public int index;
    @mj2
    public final int[] array;

    public IntArrayIterator(@mj2 int[] array) {
        lg1.OooOOOo(array, "array");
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
            // Undo the increment so a failed call leaves index at array.length and hasNext stays
            // false.
            index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }
}
