/*
 * Singleton comparator that orders values by their own compareTo, after Kotlin's parameter checks
 * reject a null in either argument.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator<Comparable<Object>> {
    @NotNull
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    @Override
    public int compare(@NotNull Comparable<Object> a, @NotNull Comparable<Object> b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        return a.compareTo(b);
    }

    @Override
    @NotNull
    public Comparator<Comparable<Object>> reversed() {
        // Returns Kotlin's shared reverse-order comparator instead of wrapping this instance; the
        // raw double cast only adjusts the generic type.
        return (Comparator<Comparable<Object>>) (Comparator) kotlin.comparisons.ComparisonsKt.reverseOrder();
    }
}
