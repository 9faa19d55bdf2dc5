/*
 * Static helpers that take an Iterator as their first argument. Each checks its arguments for null
 * with Kotlin's Intrinsics, which throws on null. forEach empties the iterator, withIndex hands
 * off to Kotlin's CollectionsKt.withIndex, and asIterator returns the argument cast to Iterator of
 * T.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

import java.util.Iterator;

public class IteratorsKt extends EnumerationsKt {
    public static final <T> void forEach(@NotNull Iterator<? extends T> $this$forEach, @NotNull kotlin.jvm.functions.Function1<? super T, kotlin.Unit> operation) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$forEach, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(operation, "operation");
        // Uses up the iterator: each element goes to operation in order, and afterwards hasNext is
        // false.
        while ($this$forEach.hasNext()) {
            operation.invoke($this$forEach.next());
        }
    }

    @NotNull
    public static final <T> Iterator<kotlin.collections.IndexedValue<T>> withIndex(@NotNull Iterator<? extends T> $this$withIndex) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$withIndex, "<this>");
        return kotlin.collections.CollectionsKt.withIndex($this$withIndex);
    }

    @PropertyAccessMarker
    public static final <T> Iterator<T> asIterator(Iterator<? extends T> receiver$0) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver$0, "<this>");
        // The cast does not copy, so the result is the same object, and advancing either one
        // advances both.
        return (Iterator<T>) receiver$0;
    }
}
