package app.core;

import java.io.ByteArrayOutputStream;

import app.core.d14;
import app.core.l2;
import app.core.tp;
import app.core.uj0;
import app.core.xj0;
import app.core.yj0;

/**
 * Ed448 signer
 */
public class Ed448Signer
    implements d14
{
    private final byte[] context;
    private final Ed448Buffer buffer;

    private boolean forSigning;
    private xj0 privateKey;
    private yj0 publicKey;

    public Ed448Signer(byte[] context)
    {
        this.buffer = new Ed448Buffer();
        // The context is fixed for this signer's lifetime and is used for every sign and verify.
        this.context = l2.OooOOOo(context);
    }

    // Initialises for signing (true) or for verification (false)
    @Override
    public void OooO00o(boolean forSigning, tp param)
    {
        // Only the key for the chosen mode is kept and the other is nulled. This makes the mode
        // checks in OooO0o and OooO0o0 reject calls in the wrong mode.
        this.forSigning = forSigning;

        if (forSigning)
        {
            this.privateKey = (xj0)param;
            this.publicKey = null;
        }
        else
        {
            this.privateKey = null;
            this.publicKey = (yj0)param;
        }

        // Clears bytes written before initialisation so they never become part of the next
        // message.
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
        // Requires initialisation with true and a private key. Otherwise it throws
        // IllegalStateException.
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
        // Requires initialisation with false and a public key. Otherwise it throws
        // IllegalStateException.
        if (forSigning || publicKey == null)
        {
            throw new IllegalStateException("Ed448Signer not initialised for verification");
        }

        return buffer.verify(publicKey, context, sig);
    }

    /**
     * Accumulates the message. Sign, verify and reset are synchronized so they see a consistent
     * buf and count.
     */
    public static class Ed448Buffer
        extends ByteArrayOutputStream
    {
        public Ed448Buffer()
        {
            super();
        }

        public synchronized byte[] sign(xj0 sk, byte[] ctx)
        {
            // Ed448 signatures are 114 bytes.
            final byte[] signature = new byte[114];
            // Signs only buf[0, count), not the whole backing array, which may be larger.
            sk.OooO(0, ctx, buf, 0, count, signature, 0);
            // The buffer is cleared after each signature, so the next message starts empty.
            reset();
            return signature;
        }

        public synchronized boolean verify(yj0 pk, byte[] ctx, byte[] sig)
        {
            // A wrong-length signature fails without verifying. The buffer is still cleared, just
            // as after a real verification.
            if (114 != sig.length)
            {
                reset();
                return false;
            }

            boolean result = uj0.Oooooo0(sig, 0, pk.getEncoded(), 0, ctx, buf, 0, count);
            reset();
            return result;
        }

        @Override
        public synchronized void reset()
        {
            // Zeroes the written bytes before dropping count, so the message does not remain in
            // the backing array.
            l2.OooooOO(buf, 0, count, (byte)0);
            count = 0;
        }
    }
}
