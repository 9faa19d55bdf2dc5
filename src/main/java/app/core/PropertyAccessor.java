/*
 * Combines a Kotlin property description with a one-argument function, so a property read on
 * receiver T yielding V can also be called as a function.
 */
package app.core;

import androidx.annotation.Nullable;
import kotlin.SinceKotlin;
import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;

public interface PropertyAccessor<T, V> extends kotlin.reflect.KProperty<V>, Function1<T, V> {

    V get(T thiz);

    @NotNull
    PropertyAccessor.Getter<T, V> getGetter();

    /**
     * Returns the receiver's property delegate, or null when there is none.
     */
    @SinceKotlin(version = "1.1")
    @Nullable
    Object getDelegate(T thiz);

    public interface Getter<T, V> extends kotlin.reflect.KProperty.Getter<V>, Function1<T, V> {
    }
}
