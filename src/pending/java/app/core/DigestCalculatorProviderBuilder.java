package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;

import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.OperatorHelper;


/**
 * Builds l90 instances whose calculators hash with a JCA MessageDigest obtained through helper.
 * The default helper wraps h70.
 */
public class DigestCalculatorProviderBuilder
{
    public OperatorHelper helper = new OperatorHelper(new h70());

    /**
     * helper is read each time a calculator is requested. A setter called after this returns still
     * affects calculators created later.
     */
    public l90 createDigestCalculatorProvider()
            throws OperatorCreationException
    {
        return new l90()
        {
            @Override
            public k90 OooO00o(final AlgorithmIdentifier algorithm)
                    throws OperatorCreationException
            {
                DigestOutputStream digOut;
                try
                {
                    // Each calculator gets its own MessageDigest, so calculators never share
                    // hashing state.
                    MessageDigest dig = helper.OooO0o(algorithm);

                    digOut = new DigestOutputStream(dig);
                }
                catch (GeneralSecurityException e)
                {
                    // Setup failures surface as OperatorCreationException, with the cause attached
                    // and its text in the message.
                    throw new OperatorCreationException("exception on setup: " + e, e);
                }

                return new k90()
                {
                    // The digest algorithm
                    @Override
                    public AlgorithmIdentifier OooO00o()
                    {
                        return algorithm;
                    }

                    // The stream that feeds the digest
                    @Override
                    public OutputStream OooO0O0()
                    {
                        return digOut;
                    }

                    // The finished digest
                    @Override
                    public byte[] OooO0OO()
                    {
                        // MessageDigest.digest resets the digest. A second call returns the hash
                        // of only what was written since.
                        return digOut.getDigest();
                    }
                };
            }
        };
    }

    /**
     * Each setter replaces the helper outright, so the last call wins.
     */
    public DigestCalculatorProviderBuilder setHelper(kk1 helper)
    {
        this.helper = new OperatorHelper(helper);

        return this;
    }

    public DigestCalculatorProviderBuilder setProviderName(String providerName)
    {
        this.helper = new OperatorHelper(new gh2(providerName));

        return this;
    }

    public DigestCalculatorProviderBuilder setProvider(Provider provider)
    {
        this.helper = new OperatorHelper(new u83(provider));

        return this;
    }

    /**
     * Forwards every byte straight to the digest and buffers nothing. flush and close are
     * inherited and do nothing.
     */
    public class DigestOutputStream
            extends OutputStream
    {
        public MessageDigest dig;

        public DigestOutputStream(MessageDigest dig)
        {
            this.dig = dig;
        }

        @Override
        public void write(byte[] bytes, int off, int len)
                throws IOException
        {
            dig.update(bytes, off, len);
        }

        @Override
        public void write(byte[] bytes)
                throws IOException
        {
            dig.update(bytes);
        }

        @Override
        public void write(int b)
                throws IOException
        {
            // Only the low 8 bits count. For example, 0x1FF feeds 0xFF.
            dig.update((byte)b);
        }

        public byte[] getDigest()
        {
            return dig.digest();
        }
    }
}
