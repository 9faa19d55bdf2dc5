/*
 * Carries a nonce, keeping and returning the caller's own array rather than a copy.
 */
package app.core;

/**
 * Nonce bytes.
 */
public class NonceParameters {
    public final byte[] nonce;

    public NonceParameters(byte[] nonce) {
        this.nonce = nonce;
    }

    public byte[] getNonce() {
        return nonce;
    }
}
