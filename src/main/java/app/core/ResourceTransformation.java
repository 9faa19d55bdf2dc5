package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Must return a non-null resource for the given output width and height.
 */
public interface ResourceTransformation<T> extends DigestUpdatable {
  @NonNull
  Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
