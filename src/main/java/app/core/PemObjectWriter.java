/*
 * Writes objects as PEM text through the PemWriter base, with JcaMiscPEMGenerator turning an
 * arbitrary object into a PEM block, optionally encrypted.
 */
package app.core;

import org.bouncycastle.util.io.pem.PemObjectGenerator;

import java.io.IOException;
import java.io.Writer;

import org.bouncycastle.util.io.pem.PemGenerationException;

public class PemObjectWriter
    extends PemWriter
{
    public PemObjectWriter(Writer out)
    {
        super(out);
    }

    @Override
    public void writeObject(PemObjectGenerator obj)
        throws IOException
    {
        super.writeObject(obj);
    }

    public void writeObject(Object object)
        throws IOException
    {
        // A null encryptor writes the object unencrypted.
        this.writeObjectWithEncryptor(object, null);
    }

    public void writeObjectWithEncryptor(Object object, org.bouncycastle.openssl.PEMEncryptor encryptor)
        throws IOException
    {
        try
        {
            super.writeObject(new org.bouncycastle.openssl.jcajce.JcaMiscPEMGenerator(object, encryptor));
        }
        catch (PemGenerationException e)
        {
            // A generation failure caused by an I/O error is rethrown as that IOException, so
            // callers see the underlying write error; other failures propagate unchanged.
            if (e.getCause() instanceof IOException)
            {
                throw (IOException)e.getCause();
            }
            else
            {
                throw e;
            }
        }
    }

}
