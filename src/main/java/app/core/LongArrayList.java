/*
 * Gathers long values into a fixed-capacity array, using the Kotlin spread builder's position
 * counter as the next write index.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class LongArrayList extends kotlin.jvm.internal.PrimitiveSpreadBuilder<long[]> {
    @NotNull
    public final long[] values;

    public LongArrayList(int capacity) {
        super(capacity);
        this.values = new long[capacity];
    }

    @Override
    public int getSize(@NotNull long[] arr) {
        return arr.length;
    }

    public final void add(long v) {
        long[] array = this.values;
        int index = getPosition();
        // The position advances before the store, so adding past capacity throws
        // ArrayIndexOutOfBoundsException with the counter already moved on.
        setPosition(index + 1);
        array[index] = v;
    }

    @NotNull
    public final long[] toArray() {
        // Fills a new array sized by the builder's size() through the superclass copy.
        return toArray(this.values, new long[size()]);
    }
}
