/*
 * Represents an array type whose elements are a given reflective Type, with equality, hashing and
 * naming all derived from that component alone.
 */
package app.core;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;


@kotlin.ExperimentalStdlibApi
public final class d21 implements GenericArrayType {
    @org.jetbrains.annotations.NotNull
    public final Type componentType;

    public d21(@org.jetbrains.annotations.NotNull Type elementType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elementType, "elementType");
        this.componentType = elementType;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
        if (!(other instanceof GenericArrayType)) {
            return false;
        }
        // Accepts any GenericArrayType implementation, not just d21, when the component types are
        // equal.
        return kotlin.jvm.internal.Intrinsics.areEqual(getGenericComponentType(), ((GenericArrayType) other).getGenericComponentType());
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String getTypeName() {
        // For component String.class this yields "java.lang.String[]"; nested d21 instances add
        // one "[]" per level.
        return this.componentType.getTypeName() + "[]";
    }

    @Override
    public int hashCode() {
        // Hashing only the component keeps equal objects with equal hashes.
        return getGenericComponentType().hashCode();
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String toString() {
        return getTypeName();
    }
}
