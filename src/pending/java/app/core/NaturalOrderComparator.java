package app.core;

import java.util.Comparator;

/**
 * Orders by each element's own compareTo; the same instance is shared.
 */
public final class NaturalOrderComparator implements Comparator<Comparable<Object>> {
    @NonNull2
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    @Override
    public int compare(@NonNull2 Comparable<Object> a, @NonNull2 Comparable<Object> b) {
        // Null arguments are rejected here before compareTo runs.
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        return a.compareTo(b);
    }

    @Override
    @NonNull2
    public Comparator<Comparable<Object>> reversed() {
        // Returns a shared reverse singleton instead of wrapping this comparator.
        return (Comparator<Comparable<Object>>) (Comparator) ReverseOrderComparator.INSTANCE;
    }
}
