package app.core;

import java.io.IOException;

/**
 * Implementations may throw IOException when the receiver cannot be encoded.
 */
public interface Encodable
{
    /**
     * Return a byte array containing the encoding of the receiver.
     *
     * @return a byte array
     */
    byte[] getEncoded()
        throws IOException;
}
