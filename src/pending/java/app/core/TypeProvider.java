package app.core;

import java.lang.reflect.Type;

@SinceVersion(version = "1.4")
public interface TypeProvider extends MetadataProvider {
    /**
     * May return null when there is no Java type.
     */
    @Nullable
    Type getJavaType();
}
