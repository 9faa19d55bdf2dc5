/*
 * Narrows reflect Type so getTypeName must return non-null; marked as experimental Kotlin stdlib
 * API.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Type;

@kotlin.ExperimentalStdlibApi
public interface TypeNameSource extends Type {
    @Override // java.lang.reflect.Type
    @NotNull
    String getTypeName();
}
