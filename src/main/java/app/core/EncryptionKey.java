/*
 * An immutable pair holding the AES key together with its key data. The array is kept as passed,
 * not copied, so callers must not change it.
 */
package app.core;

import javax.crypto.SecretKey;

/**
 * The current report key: the AES key and the key data sent ahead of the cipher text.
 */
public final class EncryptionKey {
    public final SecretKey secretKey;
    public final byte[] keyData;

    public EncryptionKey(SecretKey secretKey, byte[] keyData) {
        this.secretKey = secretKey;
        this.keyData = keyData;
    }
}
