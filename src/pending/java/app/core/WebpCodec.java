package app.core;

/**
 * encode writes into the caller-supplied output array rather than returning a new one.
 */
public interface WebpCodec {
    ImageData decode(byte[] data);

    boolean encode(ImageData bitmap, byte[] output);
}
