/*
 * Yields start, start+step and so on through end inclusive, and yields nothing when start already
 * lies past end in the step's direction.
 */
package app.core;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

/**
 * Iterator over an arithmetic progression of int values.
 */
public final class IntRangeIterator extends IntIterator {
    public final int step;
    public final int end;
    public int next;
    public boolean hasRemaining;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        boolean z = true;
        // Example: start 5, end 1, step 1 gives an empty iterator, with hasRemaining false and
        // next set to end.
        if (step > 0 ? start > end : start < end) {
            z = false;
        }
        hasRemaining = z;
        next = !z ? end : start;
    }

    public final int getStep() {
        return step;
    }

    @Override
    public boolean hasNext() {
        return hasRemaining;
    }

    @Override
    public int nextInt() {
        int next = this.next;
        // Returning end once and clearing the flag means no step is ever added past end, which
        // avoids int overflow when end is Integer.MAX_VALUE.
        if (next == end) {
            if (!hasRemaining) {
                throw new NoSuchElementException();
            }
            hasRemaining = false;
        } else {
            this.next += step;
        }
        return next;
    }
}
