/*
 * Reads the payload of an AlgorithmValue. A JCA key yields its getEncoded bytes, which may be null
 * for a key without an encoding. A byte array is returned itself, not copied.
 */
package app.core;

import java.security.Key;

/**
 * The raw bytes of a key value: a JCA key's encoding or the byte array itself.
 */
public final class KeyBytesUtils {
    public static byte[] getKeyBytes(AlgorithmValue key) {
        if (key.getPayload() instanceof Key) {
            return ((Key) key.getPayload()).getEncoded();
        }
        if (key.getPayload() instanceof byte[]) {
            return (byte[]) key.getPayload();
        }
        throw new IllegalArgumentException("unknown generic key type");
    }
}
