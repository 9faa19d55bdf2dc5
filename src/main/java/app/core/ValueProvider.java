/*
 * Read-only delegate shape: returns a V for an input and a non-null Kotlin property.
 */
package app.core;

import org.jetbrains.annotations.NotNull;


public interface ValueProvider<T, V> {
    V getValue(T input, @NotNull kotlin.reflect.KProperty<?> property);
}
