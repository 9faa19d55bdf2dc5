package app.core;

public final class LongArrayList extends PrimitiveArrayBuffer<long[]> {
    @NonNullValue
    public final long[] values;

    public LongArrayList(int capacity) {
        super(capacity);
        this.values = new long[capacity];
    }

    @Override
    public int size(@NonNullValue long[] arr) {
        return arr.length;
    }

    public final void add(long v) {
        long[] array = this.values;
        int index = getCount();
        ensureCapacity(index + 1);
        array[index] = v;
    }

    @NonNullValue
    public final long[] toArray() {
        // The copy has getCapacity() length, not the number of added values.
        return copyArray(this.values, new long[getCapacity()]);
    }
}
