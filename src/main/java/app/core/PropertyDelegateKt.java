/*
 * Static helpers shaped like Kotlin's property-delegate operators, which let a property reference
 * act as the delegate for another property. Each getValue reads through the given reference and
 * each setValue writes through it. The bound, zero-receiver forms ignore obj, while the
 * one-receiver forms pass receiver along. Every method checks the reference and the property
 * descriptor with Intrinsics before reading or writing, and otherwise leaves the descriptor
 * unused.
 */
package app.core;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.PropertyReference;

public final class PropertyDelegateKt {
    @SinceKotlin(version = "1.4")
    @PropertyAccessMarker
    public static final <V> V getValue(kotlin.reflect.KProperty0<? extends V> propertyGetter0, Object obj, kotlin.reflect.KProperty<?> property) {
        Intrinsics.checkNotNullParameter(propertyGetter0, "<this>");
        Intrinsics.checkNotNullParameter(property, "property");
        // A KProperty0 is already bound to its owner, so get() needs no receiver and obj is not
        // consulted.
        return propertyGetter0.get();
    }

    @SinceKotlin(version = "1.4")
    @PropertyAccessMarker
    public static final <T, V> V getValue(PropertyAccessor<T, ? extends V> propertyAccessor, T receiver, kotlin.reflect.KProperty<?> property) {
        Intrinsics.checkNotNullParameter(propertyAccessor, "<this>");
        Intrinsics.checkNotNullParameter(property, "property");
        return propertyAccessor.get(receiver);
    }


    @SinceKotlin(version = "1.4")
    @PropertyAccessMarker
    public static final <V> void setValue(kotlin.reflect.KMutableProperty0<V> propertySetter0, Object obj, kotlin.reflect.KProperty<?> property, V v) {
        Intrinsics.checkNotNullParameter(propertySetter0, "<this>");
        Intrinsics.checkNotNullParameter(property, "property");
        propertySetter0.set(v);
    }


    @SinceKotlin(version = "1.4")
    @PropertyAccessMarker
    public static final <T, V> void setValue(kotlin.reflect.KMutableProperty1<T, V> propertySetter1, T receiver, kotlin.reflect.KProperty<?> property, V v) {
        Intrinsics.checkNotNullParameter(propertySetter1, "<this>");
        Intrinsics.checkNotNullParameter(property, "property");
        propertySetter1.set(receiver, v);
    }
}
