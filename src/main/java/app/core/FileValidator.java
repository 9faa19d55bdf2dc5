/*
 * Narrows Glide's Encoder to a typed encode method that writes non-null data to a file.
 */
package app.core;

import androidx.annotation.NonNull;

import java.io.File;

public interface FileValidator<T> extends com.bumptech.glide.load.Encoder<T> {
    boolean encode(@NonNull T data, @NonNull File file, @NonNull com.bumptech.glide.load.Options options);
}
