/*
 * Collects floats into a fixed-capacity array, using the inherited position counter to track the
 * next slot. toArray hands both the backing array and a new array sized by the inherited size() to
 * the inherited copy routine.
 */
package app.core;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class FloatArrayList extends kotlin.jvm.internal.PrimitiveSpreadBuilder<float[]> {

    public FloatArrayList(int capacity) {
        super(capacity);
        elements = new float[capacity];
    }

    @NonNull
    public final float[] elements;


    @Override
    public int getSize(@NonNull float[] fArr) {
        // Reports the whole array length, so for the backing array this is the capacity, not how
        // many floats were added.
        Intrinsics.checkNotNullParameter(fArr, "<this>");
        return fArr.length;
    }


    public final void add(float element) {
        float[] fArr = this.elements;
        int position = getPosition();
        // Position advances before the store, so adding past capacity throws
        // ArrayIndexOutOfBoundsException with the counter already moved on.
        setPosition(position + 1);
        fArr[position] = element;
    }


    @NonNull
    public final float[] toArray() {
        return toArray(this.elements, new float[size()]);
    }
}
