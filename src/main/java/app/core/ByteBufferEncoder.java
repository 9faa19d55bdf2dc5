package app.core;

import com.bumptech.glide.load.Options;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes a {@link ByteBuffer} to a file.
 */
public class ByteBufferEncoder implements FileValidator<ByteBuffer> {
  public static final String TAG = "ByteBufferEncoder";

  /**
   * options is ignored. An IOException yields false instead of propagating, so callers must check
   * the result.
   */
  @Override
  public boolean encode(@NonNull ByteBuffer data, @NonNull File file, @NonNull Options options) {
    boolean success = false;
    try {
      com.bumptech.glide.util.ByteBufferUtil.toFile(data, file);
      success = true;
    } catch (IOException e) {
      // a failed write is reported through the return value
    }
    return success;
  }
}
