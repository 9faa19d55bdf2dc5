/*
 * An output stream that feeds every written byte into a MessageDigest and stores nothing, so
 * content can be hashed just by writing it. The digest is a public field and is never reset or
 * finished here; that is left to its owner.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;

public class DigestOutputStream3 extends OutputStream
{
    public MessageDigest     digest;
    
    @Override
    public void write(int b)
        throws IOException
    {
        digest.update((byte)b);
    }

    @Override
    public void write(byte b[])
        throws IOException
    {
        digest.update(b);
    }

    @Override
    public void write(byte b[], int off, int len)
        throws IOException
    {
        digest.update(b, off, len);
    }

    public DigestOutputStream3(
        MessageDigest   digest)
    {
        this.digest = digest;
    }
}
