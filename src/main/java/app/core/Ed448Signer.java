/*
 * Collects a message in an internal buffer and then signs or verifies it with Ed448, using the
 * context bytes given at construction. OooO00o must be called first: it picks signing or
 * verification mode, stores the matching key and clears the buffer. The update calls append bytes.
 * OooO0o signs and OooO0o0 verifies the whole buffer and then wipes it, so each message needs
 * fresh updates.
 */
package app.core;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.Ed448PrivateKeyParameters;
import org.bouncycastle.crypto.params.Ed448PublicKeyParameters;
import org.bouncycastle.math.ec.rfc8032.Ed448;

import java.io.ByteArrayOutputStream;

import app.core.d14;

/**
 * Ed448 signer
 */
public class Ed448Signer
    implements d14
{
    private final byte[] context;
    private final Ed448Buffer buffer;

    private boolean forSigning;
    private Ed448PrivateKeyParameters privateKey;
    private Ed448PublicKeyParameters publicKey;

    public Ed448Signer(byte[] context)
    {
        this.buffer = new Ed448Buffer();
        // Copying the array keeps later changes to the caller's array out of the signatures.
        this.context = org.bouncycastle.util.Arrays.clone(context);
    }

    // Initialises for signing (true) or for verification (false)
    @Override
    public void OooO00o(boolean forSigning, CipherParameters param)
    {
        this.forSigning = forSigning;

        if (forSigning)
        {
            // A key of the wrong type for the chosen mode fails here with ClassCastException.
            this.privateKey = (Ed448PrivateKeyParameters)param;
            this.publicKey = null;
        }
        else
        {
            this.privateKey = null;
            this.publicKey = (Ed448PublicKeyParameters)param;
        }

        OooO0OO();
    }

    @Override
    public void update(byte b)
    {
        buffer.write(b);
    }

    @Override
    public void update(byte[] buf, int off, int len)
    {
        buffer.write(buf, off, len);
    }

    // Discards the buffered message
    @Override
    public void OooO0OO()
    {
        buffer.reset();
    }

    // Signs the buffered message
    @Override
    public byte[] OooO0o()
    {
        // Signing needs a prior OooO00o(true, ...); verification mode or no init at all throws.
        if (!forSigning || privateKey == null)
        {
            throw new IllegalStateException("Ed448Signer not initialised for signature generation.");
        }

        return buffer.sign(privateKey, context);
    }

    // Verifies the signature against the buffered message
    @Override
    public boolean OooO0o0(byte[] sig)
    {
        if (forSigning || publicKey == null)
        {
            throw new IllegalStateException("Ed448Signer not initialised for verification");
        }

        return buffer.verify(publicKey, context, sig);
    }

    public static class Ed448Buffer
        extends ByteArrayOutputStream
    {
        public Ed448Buffer()
        {
            super();
        }

        public synchronized byte[] sign(Ed448PrivateKeyParameters sk, byte[] ctx)
        {
            // 114 bytes is the Ed448 signature size; only the first count bytes of buf are signed.
            final byte[] signature = new byte[114];
            sk.sign(0, ctx, buf, 0, count, signature, 0);
            reset();
            return signature;
        }

        public synchronized boolean verify(Ed448PublicKeyParameters pk, byte[] ctx, byte[] sig)
        {
            // A signature of the wrong length gives false, not an exception, and the buffer is
            // still cleared so the next message starts empty.
            if (114 != sig.length)
            {
                reset();
                return false;
            }

            boolean result = Ed448.verify(sig, 0, pk.getEncoded(), 0, ctx, buf, 0, count);
            reset();
            return result;
        }

        @Override
        public synchronized void reset()
        {
            // Zeroes the used message bytes before resetting count, so they do not linger in the
            // backing array.
            org.bouncycastle.util.Arrays.fill(buf, 0, count, (byte)0);
            count = 0;
        }
    }
}
