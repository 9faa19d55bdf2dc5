/*
 * Lazy Kotlin sequence that pairs the elements of two sequences by position and maps each pair
 * through a function. Each iterator() call opens fresh iterators on both sources through the
 * static accessors. The inner iterator advances both sources in step and ends as soon as either
 * runs out. Nothing is read from the sources until iteration begins.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class ZipSequence<T1, T2, V> implements Sequence<V> {
    @NotNull
    public final Sequence<T1> sequence1;
    @NotNull
    public final Sequence<T2> sequence2;
    @NotNull
    public final Function2<T1, T2, V> transform;

    public ZipSequence(@NotNull Sequence<? extends T1> sequence1, @NotNull Sequence<? extends T2> sequence2, @NotNull Function2<? super T1, ? super T2, ? extends V> transform) {
        Intrinsics.checkNotNullParameter(sequence1, "sequence1");
        Intrinsics.checkNotNullParameter(sequence2, "sequence2");
        Intrinsics.checkNotNullParameter(transform, "transform");
        this.sequence1 = (Sequence<T1>) sequence1;
        this.sequence2 = (Sequence<T2>) sequence2;
        this.transform = (Function2<T1, T2, V>) transform;
    }

    /**
     * Static accessors let the local iterator class reach the outer fields.
     */
    public static final Sequence getSequence1(ZipSequence zipSequence) {
        return zipSequence.sequence1;
    }

    public static final Sequence getSequence2(ZipSequence zipSequence) {
        return zipSequence.sequence2;
    }

    public static final Function2 getTransform(ZipSequence zipSequence) {
        return zipSequence.transform;
    }

    @Override // app.core.Sequence
    @NotNull
    public Iterator<V> iterator() {
        final class ZipIterator implements Iterator<V>, KMappedMarker {
            @NotNull
            public final Iterator<T1> iterator1;
            @NotNull
            public final Iterator<T2> iterator2;

            ZipIterator() {
                // A new pair of source iterators is made per iterator() call, so the zip can be
                // walked again only if both sources can.
                this.iterator1 = ZipSequence.getSequence1(ZipSequence.this).iterator();
                this.iterator2 = ZipSequence.getSequence2(ZipSequence.this).iterator();
            }

            @NotNull
            public final Iterator<T1> getIterator1() {
                return this.iterator1;
            }

            @NotNull
            public final Iterator<T2> getIterator2() {
                return this.iterator2;
            }

            @Override // java.util.Iterator
            public boolean hasNext() {
                // Lengths 3 and 5 give 3 results. The && skips iterator2.hasNext() once iterator1
                // is done.
                return this.iterator1.hasNext() && this.iterator2.hasNext();
            }

            @Override // java.util.Iterator
            public V next() {
                // iterator1 advances before iterator2, so if only the second is exhausted, the
                // first has already moved when its next() throws.
                return (V) ZipSequence.getTransform(ZipSequence.this).invoke(this.iterator1.next(), this.iterator2.next());
            }

            @Override // java.util.Iterator
            public void remove() {
                // Removal always throws, because the zip is read-only.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new ZipIterator();
    }
}
