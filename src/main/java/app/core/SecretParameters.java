/*
 * Keeps the given array itself, not a copy, so the caller's later changes show through getSecret
 * and the public field.
 */
package app.core;

/**
 * Secret bytes that belong to a key.
 */
public class SecretParameters {
    public final KeyParameters2 keyParameters;
    public final byte[] secret;

    public SecretParameters(KeyParameters2 keyParameters, byte[] secret) {
        this.keyParameters = keyParameters;
        this.secret = secret;
    }

    public byte[] getSecret() {
        return secret;
    }
}
