/*
 * Describes a Kotlin-style property whose value V is read from two receivers of types D and E. It
 * is also callable as a two-argument function, and its getter has the same two-argument shape.
 */
package app.core;

import androidx.annotation.Nullable;
import kotlin.SinceKotlin;
import org.jetbrains.annotations.NotNull;


public interface Property2<D, E, V> extends kotlin.reflect.KProperty<V>, kotlin.jvm.functions.Function2<D, E, V> {

    public static interface Getter2<D, E, V> extends kotlin.reflect.KProperty.Getter<V>, kotlin.jvm.functions.Function2<D, E, V> {

    }

    @Nullable
    @SinceKotlin(version = "1.1")
    public abstract Object getDelegate(D thisRef, E property);

    @NotNull
    public abstract Getter2<D, E, V> getGetter();

    public abstract V get(D thisRef, E property);
}
