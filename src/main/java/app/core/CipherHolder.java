/*
 * Wraps either an InputDecryptor or a ContentSigner in one untyped field and chooses behaviour by
 * the runtime type it holds. A decryptor transforms a stream that is being read. A signer is fed
 * bytes through its output stream, and its signature is then read with getKeyData.
 */
package app.core;
import org.bouncycastle.operator.InputDecryptor;

import org.bouncycastle.operator.ContentSigner;

import java.io.InputStream;
import java.io.OutputStream;

public class CipherHolder {
    public final Object delegate;

    public CipherHolder(InputDecryptor decryptor) {
        this.delegate = decryptor;
    }

    public CipherHolder(ContentSigner signer) {
        this.delegate = signer;
    }

    /**
     * Works only when the delegate also implements ContentSigner; otherwise the cast throws.
     */
    public OutputStream getOutputStream() {
        return ((ContentSigner) this.delegate).getOutputStream();
    }

    public InputStream wrapInputStream(InputStream input) {
        // A decryptor wraps the input itself; anything else is treated as a ContentSigner, and its
        // output stream is paired with the input in a TeeInputStream.
        return this.delegate instanceof InputDecryptor ? ((InputDecryptor) this.delegate).getInputStream(input) : new TeeInputStream(input, ((ContentSigner) this.delegate).getOutputStream());
    }

    public byte[] getKeyData() {
        return ((ContentSigner) this.delegate).getSignature();
    }

    public boolean isEncryptor() {
        return this.delegate instanceof ContentSigner;
    }

    public boolean isDecryptor() {
        return this.delegate instanceof InputDecryptor;
    }
}
