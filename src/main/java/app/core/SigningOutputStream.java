/*
 * Lets any code that writes to an OutputStream feed its bytes into a Bouncy Castle Signer, then
 * produce or check a signature over everything written. Writes only update the signer and store
 * nothing, so signature generation or verification has to come after the last write.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.crypto.CryptoException;

public class SigningOutputStream extends OutputStream {
    public org.bouncycastle.crypto.Signer digest;

    @Override
    public void write(int b) throws IOException {
        digest.update((byte) b);
    }

    @Override
    public void write(byte[] data) throws IOException {
        digest.update(data, 0, data.length);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        digest.update(buffer, offset, length);
    }

    public SigningOutputStream(org.bouncycastle.crypto.Signer digest) {
        this.digest = digest;
    }

    public byte[] computeDigest() throws CryptoException {
        return digest.generateSignature();
    }

    public boolean verify(byte[] expectedSignature) {
        return digest.verifySignature(expectedSignature);
    }
}
