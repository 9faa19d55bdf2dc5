package app.core;

import java.lang.reflect.Type;

@kotlin.OooO00o
public interface TypeNameSource extends Type {
    @Override // java.lang.reflect.Type
    @NonNull2
    String getTypeName();
}
