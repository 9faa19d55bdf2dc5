/*
 * Collects shorts one at a time into a fixed-capacity array. It relies on Kotlin's
 * PrimitiveSpreadBuilder base to join them, together with any spread arrays added through that
 * base, into one short array.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class ShortArrayBuffer extends kotlin.jvm.internal.PrimitiveSpreadBuilder<short[]> {
    /** 存放的資料內容。 */
    @NotNull
    public final short[] elements;

    public ShortArrayBuffer(int capacity) {
        super(capacity);
        // Capacity never grows, so an add past it throws ArrayIndexOutOfBoundsException after the
        // position has already moved on.
        elements = new short[capacity];
    }

    @Override
    public int getSize(@NotNull short[] buffer) {
        // Lets the base class measure each spread array when it computes size().
        return buffer.length;
    }

    public final void add(short e) {
        short[] array = elements;
        int index = getPosition();
        setPosition(index + 1);
        array[index] = e;
    }

    @NotNull
    public final short[] toShortArray() {
        // size() counts the added elements plus the lengths of the spread arrays, so the result
        // array fits everything toArray copies in.
        short[] array = new short[size()];
        return toArray(elements, array);
    }
}
