/*
 * Holds a 32-byte X25519 public key as a non-private key parameter, built from an exact-length
 * array, from 32 bytes at an offset in a larger array, or from a stream, and copied back out by
 * encodeTo and getEncoded.
 */
package app.core;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class X25519PublicKeyParameters
        extends AsymmetricKeyParameter {
    /**
     * <p>
     * The size of the <b>32 bytes / 256 bits</b> X25519 public key, in bytes.
     * </p>
     */

    public static final int KEY_SIZE = 32;

    public final byte[] key = new byte[KEY_SIZE];

    public X25519PublicKeyParameters(final byte[] buf) {
        // The length check runs before delegating, so a wrong-sized array throws
        // IllegalArgumentException before any copy.
        this(X25519PublicKeyParameters.checkKeyLength(buf), 0);
    }

    public X25519PublicKeyParameters(final byte[] buf, final int off) {
        super(false);
        // No length check here: the array must hold at least off + 32 bytes.
        System.arraycopy(buf, off, this.key, 0, X25519PublicKeyParameters.KEY_SIZE);
    }

    public X25519PublicKeyParameters(final InputStream input) throws IOException {
        super(false);

        // A stream that ends before 32 bytes are read raises EOFException.
        if (X25519PublicKeyParameters.KEY_SIZE != org.bouncycastle.util.io.Streams.readFully(input, this.key)) {
            throw new EOFException("EOF encountered in middle of X25519 public key");
        }
    }

    public static byte[] checkKeyLength(byte[] buf) {
        if (buf.length != X25519PublicKeyParameters.KEY_SIZE) {
            throw new IllegalArgumentException("'buf' must have length " + KEY_SIZE);
        }
        return buf;
    }

    /**
     * <p> Copies the key bytes into {@code buf}, starting at {@code off}.
     */

    public void encodeTo(byte[] buf, int off) {
        System.arraycopy(this.key, 0, buf, off, X25519PublicKeyParameters.KEY_SIZE);
    }

    public byte[] getEncoded() {
        // A clone, so changes to the returned array do not reach the stored key.
        return org.bouncycastle.util.Arrays.clone(this.key);
    }
}
