package app.core;

import androidx.annotation.NonNull;

import java.io.File;

public interface FileValidator<T> {
    /**
     * All three arguments are non-null. The result tells whether the file passes.
     */
    boolean validate(@NonNull T data, @NonNull File file, @NonNull DecodeOptions options);
}
