package app.core;

/**
 * Turns raw bytes into a DecodedToken and checks a DecodedToken's validity.
 */
public interface TokenCodec {

    boolean isValid(DecodedToken required);

    DecodedToken decode(byte[] data);
}
