/*
 * Stores an immutable start/end pair with a flag telling whether end is included; each factory
 * fixes that flag.
 */
package app.core;

public class IndexSpan {
    public final int start;
    public final int end;
    public final boolean inclusive;

    public IndexSpan(int start, int end, boolean inclusive) {
        this.start = start;
        this.end = end;
        this.inclusive = inclusive;
    }

    public static IndexSpan inclusive(int start, int end) {
        return new IndexSpan(start, end, true);
    }

    public static IndexSpan exclusive(int start, int end) {
        return new IndexSpan(start, end, false);
    }
}
