/*
 * Pairs a secret key with an IV; both fields stay public and mutable.
 */
package app.core;

import javax.crypto.SecretKey;

public final class KeyMaterial {

    public SecretKey secretKey;

    public byte[] iv;

    public KeyMaterial(SecretKey secretKey, byte[] iv) {
        this.secretKey = secretKey;
        this.iv = iv;
    }
}
