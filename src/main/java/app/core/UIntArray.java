/*
 * Wraps an int array as a read-only Collection of unsigned values, and iteration boxes each
 * element through IntValue. Instance methods forward to static Impl helpers that take the raw
 * array, so the same logic runs on a bare int[] without a wrapper. The array is held by reference:
 * constructorImpl and the constructor store it unchanged, and setElement writes into it. Every
 * mutating Collection method throws UnsupportedOperationException.
 */
package app.core;

import kotlin.SinceKotlin;
import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.collections.ArraysKt;

@kotlin.jvm.JvmInline
@kotlin.ExperimentalUnsignedTypes
@SinceKotlin(version = "1.3")
@kotlin.jvm.internal.SourceDebugExtension("SMAP\nUIntArray.kt\nKotlin\n*S Kotlin\n*F\n+ 1 UIntArray.kt\nkotlin/UIntArray\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt\n*L\n1#1,86:1\n1726#2,3:87\n*S KotlinDebug\n*F\n+ 1 UIntArray.kt\nkotlin/UIntArray\n*L\n62#1:87,3\n*E\n")
public final class UIntArray implements Collection, kotlin.jvm.internal.markers.KMappedMarker {

    /**
     * Walks the array from index 0 upward; index is the next position to read and equals
     * array.length once the iterator is exhausted.
     */
    public static final class UIntArrayIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
        @NotNull
        public final int[] array;

        public int index;

        public UIntArrayIterator(@NotNull int[] array) {
            Intrinsics.checkNotNullParameter(array, "array");
            this.array = array;
        }

        @Override
        public boolean hasNext() {
            return this.index < this.array.length;
        }

        @Override
        public Object next() {
            // next boxes the value from nextUInt, so both share one cursor and one bounds check.
            return IntValue.boxImpl(nextUInt());
        }

        public int nextUInt() {
            // index is read into a local before the bounds check, so a call past the end leaves it
            // unchanged. That call throws NoSuchElementException whose message is the index, e.g.
            // "3" for a three-element array.
            int current = this.index;
            int[] values = this.array;
            if (current < values.length) {
                this.index = current + 1;
                return IntValue.constructorImpl(values[current]);
            }
            throw new NoSuchElementException(String.valueOf(this.index));
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    /**
     * The backing array itself, shared with whoever supplied it; size, contents and equality all
     * read it directly.
     */
    @NotNull
    public final int[] storage;

    public static final UIntArray boxImpl(int[] storage) {
        return new UIntArray(storage);
    }

    @kotlin.PublishedApi
    @NotNull
    public static int[] constructorImpl(@NotNull int[] storage) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        return storage;
    }

    public boolean add(int value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean add(Object o) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean addAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public boolean contains(int value) {
        return containsImpl(this.storage, value);
    }

    @Override
    public final boolean contains(Object obj) {
        // Only IntValue elements can match; any other object, including null, returns false
        // without searching.
        if (!(obj instanceof IntValue)) {
            return false;
        }
        return contains(((IntValue) obj).unboxImpl());
    }

    public static boolean containsAllImpl(int[] storage, @NotNull Collection<IntValue> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // An empty argument counts as contained. Otherwise each element must be an IntValue whose
        // unboxed int is in storage, and the first failure returns false. E.g. storage [1, 2] with
        // boxed 1 and 3 fails at 3.
        if (elements.isEmpty()) {
            return true;
        }
        for (Object next : elements) {
            if (!(next instanceof IntValue) || !containsImpl(storage, ((IntValue) next).unboxImpl())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean containsAll(@NotNull Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        return containsAllImpl(this.storage, elements);
    }

    @kotlin.PublishedApi
    public UIntArray(int[] storage) {
        this.storage = storage;
    }

    @kotlin.PublishedApi
    public static void storageAnnotations() {
    }

    public static boolean isEmptyImpl(int[] storage) {
        return storage.length == 0;
    }

    @Override
    public boolean isEmpty() {
        return isEmptyImpl(this.storage);
    }

    @Override
    @NotNull
    public Iterator<IntValue> iterator() {
        return iteratorImpl(this.storage);
    }

    @Override
    public boolean remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public static int getSizeImpl(int[] storage) {
        return storage.length;
    }

    public int getSize() {
        return getSizeImpl(this.storage);
    }

    @Override
    public Object[] toArray() {
        return kotlin.jvm.internal.CollectionToArray.toArray(this);
    }

    @Override
    public Object[] toArray(Object[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        return kotlin.jvm.internal.CollectionToArray.toArray(this, array);
    }

    public static boolean equalsImpl(int[] storage, Object obj) {
        // Intrinsics.areEqual falls back to the arrays' equals, which for Java arrays is identity.
        // Two wrappers are therefore equal only when they share the same array instance.
        if (!(obj instanceof UIntArray) || !Intrinsics.areEqual(storage, ((UIntArray) obj).unboxImpl())) {
            return false;
        }
        return true;
    }

    public static int hashCodeImpl(int[] storage) {
        // Arrays.hashCode hashes contents, so wrappers over the same array get the same hash, as
        // equals requires.
        return Arrays.hashCode(storage);
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(this.storage);
    }

    @Override
    public boolean equals(Object obj) {
        return equalsImpl(this.storage, obj);
    }

    public final int[] unboxImpl() {
        return this.storage;
    }

    /**
     * Reads by raw index with no further check, so an index outside 0 to length - 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int getElement(int[] storage, int index) {
        return IntValue.constructorImpl(storage[index]);
    }

    /**
     * Writes straight into the shared array, so every wrapper over it sees the new value.
     */
    public static final void setElement(int[] storage, int index, int value) {
        storage[index] = value;
    }

    public static String toStringImpl(int[] storage) {
        // Elements print as signed ints, e.g. storage {1, -1} gives UIntArray(storage=[1, -1]).
        return "UIntArray(storage=" + Arrays.toString(storage) + ')';
    }

    @Override
    public String toString() {
        return toStringImpl(this.storage);
    }

    public static final boolean storageEquals(int[] first, int[] second) {
        return Intrinsics.areEqual(first, second);
    }

    @Override
    public int size() {
        return getSize();
    }

    @NotNull
    public static int[] createStorage(int size) {
        // createStorage(3) returns a zero-filled array of length 3, giving size 3.
        // createStorage(0) gives an empty collection, and a negative size throws
        // NegativeArraySizeException.
        return constructorImpl(new int[size]);
    }

    public static boolean containsImpl(int[] storage, int value) {
        // Linear search that compares raw bit patterns, so a value matches whether it is read as
        // signed or unsigned.
        return ArraysKt.contains(storage, value);
    }

    @NotNull
    public static Iterator<IntValue> iteratorImpl(int[] storage) {
        return new UIntArrayIterator(storage);
    }
}
