package app.core;

import app.core.PropertyAccessMarker;

import org.jetbrains.annotations.NotNull;

import java.util.Iterator;

public class IteratorsKt extends EnumerationsKt {
    /**
     * Consumes the iterator from its current position, so elements already taken are not visited,
     * and it is exhausted afterwards.
     */
    public static final <T> void forEach(@NotNull Iterator<? extends T> $this$forEach, @NotNull UnaryFunction<? super T, UnitResult> operation) {
        ParameterChecks.requireNonNull($this$forEach, "<this>");
        ParameterChecks.requireNonNull(operation, "operation");
        while ($this$forEach.hasNext()) {
            operation.invoke($this$forEach.next());
        }
    }

    @NotNull
    public static final <T> Iterator<IndexedItem<T>> withIndex(@NotNull Iterator<? extends T> $this$withIndex) {
        ParameterChecks.requireNonNull($this$withIndex, "<this>");
        return new IndexedItemIterator<>($this$withIndex);
    }

    @PropertyAccessMarker
    public static final <T> Iterator<T> asIterator(Iterator<? extends T> receiver$0) {
        ParameterChecks.requireNonNull(receiver$0, "<this>");
        // Returns the same object with no wrapper; the cast only widens the element type for
        // reading.
        return (Iterator<T>) receiver$0;
    }
}
