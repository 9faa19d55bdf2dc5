package app.core;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.PropertyReference;

public interface ValueProvider<T, V> {
    /**
     * Returns the value of type V for the given input and property reference.
     */
    V getValue(T input, @NotNull PropertyReference<?> property);
}
