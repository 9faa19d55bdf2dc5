/*
 * Lazily yields values from a wrapped sequence until the predicate first returns false, then ends.
 * Each iterator() call asks the wrapped sequence for a fresh iterator, and the returned iterator
 * looks one value ahead: hasNext and next both fill the lookahead through calcNext, and next
 * empties it again. The static accessors let the local iterator class read the wrapper's fields.
 */
package app.core;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A sequence which returns the values of the underlying [sequence] for as long as the given
 * [predicate] holds for them; it stops at the first value for which it does not.
 *
 * @param sequence The underlying [Sequence] emitting values.
 * @param predicate The function that decides whether iteration goes on with a value.
 */
public final class FilteredSequence<T> implements Sequence<T> {
    @NotNull
    public final Sequence<T> sequence;
    @NotNull
    public final Function1<T, Boolean> predicate;

    public FilteredSequence(@NotNull Sequence<? extends T> sequence, @NotNull Function1<? super T, Boolean> predicate) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(predicate, "predicate");
        // The unchecked casts only narrow the wildcard types for storage; the values themselves
        // are not changed.
        this.sequence = (Sequence<T>) sequence;
        this.predicate = (Function1<T, Boolean>) predicate;
    }

    @Override
    @NotNull
    public Iterator<T> iterator() {
        final class TakeWhileIterator implements Iterator<T>, KMappedMarker {
            @NotNull
            public final Iterator<T> iterator = FilteredSequence.getSequence(FilteredSequence.this).iterator();

            // -1: next value not computed yet, 0: no more values, 1: nextItem holds the next value
            public int state = -1;

            @Nullable
            public T nextItem = null;

            /**
             * Pulls at most one value from the wrapped iterator and evaluates the predicate once
             * on it. A value that fails is consumed and dropped, and state 0 is then final,
             * because only next resets state to -1 and it throws before doing so. Example: over 1,
             * 2, 5, 3 with x < 4, the iterator yields 1 and 2, drops 5, and never reads 3.
             */
            public final void calcNext() {
                if (iterator.hasNext()) {
                    T item = iterator.next();
                    if (((Boolean) FilteredSequence.getPredicate(FilteredSequence.this).invoke(item)).booleanValue()) {
                        state = 1;
                        nextItem = item;
                        return;
                    }
                }
                state = 0;
            };

            @Override
            public boolean hasNext() {
                if (state == -1)
                    calcNext();
                return state == 1;
            };

            @Override
            public T next() {
                if (state == -1)
                    calcNext();

                if (state == 0)
                    throw new NoSuchElementException();
                T result = nextItem;
                // Clearing the slot and returning to -1 makes the following hasNext or next fetch
                // a new value instead of repeating this one.
                nextItem = null;
                state = -1;
                return result;
            };

            @NotNull
            public final Iterator<T> getIterator() {
                return iterator;
            }

            public final int getState() {
                return state;
            }

            @Nullable
            public final T getNextItem() {
                return nextItem;
            }

            public final void setNextItem(@Nullable T nextItem) {
                this.nextItem = nextItem;
            }

            public final void setState(int state) {
                this.state = state;
            }

            @Override
            public void remove() {
                // Elements cannot be removed through this iterator.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new TakeWhileIterator();
    }

    public static final Function1 getPredicate(FilteredSequence x) {
        return x.predicate;
    }

    public static final Sequence getSequence(FilteredSequence x) {
        return x.sequence;
    }
}
