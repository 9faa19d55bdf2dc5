/*
 * Feeds every byte written to this stream into the wrapped Bouncy Castle digest instead of writing
 * it anywhere, so stream-based encoders can be hashed; the result is read through getDigest().
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

public class DigestOutputStream2
    extends OutputStream
{
    public org.bouncycastle.crypto.Digest digest;

    public DigestOutputStream2(org.bouncycastle.crypto.Digest digest)
    {
        this.digest = digest;
    }

    @Override
    public void write(byte[] bytes, int off, int len)
        throws IOException
    {
        digest.update(bytes, off, len);
    }

    @Override
    public void write(int b)
        throws IOException
    {
        // The cast keeps only the low eight bits of the int, following the OutputStream contract.
        digest.update((byte)b);
    }

    public org.bouncycastle.crypto.Digest getDigest()
    {
        return digest;
    }
}
