package app.core;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

import kotlin.reflect.TypesJVMKt;

@kotlin.OooO00o
public final class d21 implements GenericArrayType, vf4 {
    @mj2
    public final Type componentType;

    public d21(@mj2 Type elementType) {
        lg1.OooOOOo(elementType, "elementType");
        this.componentType = elementType;
    }

    @Override
    public boolean equals(@qo2 Object other) {
        // Accepts any GenericArrayType, not only d21, and compares component types alone.
        if (!(other instanceof GenericArrayType)) {
            return false;
        }
        return lg1.OooO0oO(getGenericComponentType(), ((GenericArrayType) other).getGenericComponentType());
    }

    @Override
    @mj2
    public Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    @mj2
    public String getTypeName() {
        // The name is the component's converted name followed by "[]".
        return TypesJVMKt.OooO0O0(this.componentType) + "[]";
    }

    @Override
    public int hashCode() {
        // Matches equals, which looks only at the component type.
        return getGenericComponentType().hashCode();
    }

    @Override
    @mj2
    public String toString() {
        return getTypeName();
    }
}
