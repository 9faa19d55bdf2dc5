/*
 * Metadata provider, marked since Kotlin 1.4, that can also give a Java reflection Type, which may
 * be null.
 */
package app.core;

import kotlin.SinceKotlin;

import androidx.annotation.Nullable;

import java.lang.reflect.Type;

@SinceKotlin(version = "1.4")
public interface TypeProvider extends MetadataProvider {
    @Nullable
    Type getJavaType();
}
