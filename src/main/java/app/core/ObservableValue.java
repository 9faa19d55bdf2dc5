/*
 * Kotlin property delegate that keeps one value and lets subclasses veto or react to writes.
 * setValue asks beforeChange with the old and new values, stores the new value only if it returns
 * true, and then calls afterChange.
 */
package app.core;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

public abstract class ObservableValue<V> implements kotlin.properties.ReadWriteProperty<Object, V> {
    public V value;

    public ObservableValue(V defaultValue) {
        this.value = defaultValue;
    }

    // Returns whether the new value may be stored.
    public boolean beforeChange(@NotNull kotlin.reflect.KProperty<?> property, V oldValue, V newValue) {
        return true;
    }

    // Called after a new value has been stored.
    public void afterChange(@NotNull kotlin.reflect.KProperty<?> property, V oldValue, V newValue) {
    }

    @Override
    public void setValue(@Nullable Object thisRef, @NotNull kotlin.reflect.KProperty<?> property, V value) {
        // The old value is taken before the write so both hooks see the same pair. A vetoed write
        // leaves value as it was and skips afterChange.
        V oldValue = this.value;
        if (!beforeChange(property, oldValue, value)) {
            return;
        }
        // No equality check is made, so writing the same value still runs both hooks.
        this.value = value;
        afterChange(property, oldValue, value);
    }

    @Override
    public V getValue(@Nullable Object thisRef, @NotNull kotlin.reflect.KProperty<?> property) {
        return this.value;
    }
}
