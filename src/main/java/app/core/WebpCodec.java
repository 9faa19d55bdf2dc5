/*
 * Interface for decoding bytes to a Bitmap and encoding one back.
 */
package app.core;

public interface WebpCodec {
    android.graphics.Bitmap decode(byte[] data);

    boolean encode(android.graphics.Bitmap bitmap, byte[] output);
}
