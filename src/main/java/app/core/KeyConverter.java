/*
 * Checks the representation of a BouncyCastle GenericKey. CipherParameters pass through unchanged,
 * a raw byte array is wrapped in a KeyParameter, and any other form is rejected with
 * IllegalArgumentException.
 */
package app.core;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.operator.GenericKey;

/**
 * Turns an unwrapped key into lightweight cipher parameters.
 */
public final class KeyConverter {
    public static CipherParameters convert(GenericKey key) {
        Object representation = key.getRepresentation();
        if (representation instanceof CipherParameters) {
            return (CipherParameters) representation;
        }
        if (representation instanceof byte[]) {
            return new KeyParameter((byte[]) representation);
        }
        throw new IllegalArgumentException("unknown generic key type");
    }
}
