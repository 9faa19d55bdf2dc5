/*
 * Builds DigestCalculatorProvider objects whose calculators hash every byte written to their
 * output stream with a JCA MessageDigest. The digest is looked up by the name derived from the
 * AlgorithmIdentifier, through whatever helper the builder holds when get is called. So a later
 * setHelper, setProviderName or setProvider call also affects providers created earlier. Each
 * calculator owns one stream and one MessageDigest.
 */
package app.core;
import org.bouncycastle.operator.DigestCalculator;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.jcajce.util.MessageDigestUtils;
import org.bouncycastle.jcajce.util.ProviderJcaJceHelper;
import org.bouncycastle.jcajce.util.NamedJcaJceHelper;
import org.bouncycastle.jcajce.util.DefaultJcaJceHelper;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;

import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.jcajce.util.JcaJceHelper;


/**
 * Builds DigestCalculatorProvider instances whose calculators hash with a JCA MessageDigest obtained through helper.
 * The default helper wraps h70.
 */
public class DigestCalculatorProviderBuilder
{
    public JcaJceHelper helper = new DefaultJcaJceHelper();

    public DigestCalculatorProvider createDigestCalculatorProvider()
            throws OperatorCreationException
    {
        return new DigestCalculatorProvider()
        {
            @Override
            public DigestCalculator get(final AlgorithmIdentifier algorithm)
                    throws OperatorCreationException
            {
                DigestOutputStream digOut;
                try
                {
                    // A lookup or creation failure arrives as GeneralSecurityException and is
                    // rethrown as OperatorCreationException, keeping the cause.
                    MessageDigest dig = helper.createMessageDigest(MessageDigestUtils.getDigestName(algorithm.getAlgorithm()));

                    digOut = new DigestOutputStream(dig);
                }
                catch (GeneralSecurityException e)
                {
                    throw new OperatorCreationException("exception on setup: " + e, e);
                }

                return new DigestCalculator()
                {
                    // The digest algorithm
                    @Override
                    public AlgorithmIdentifier getAlgorithmIdentifier()
                    {
                        return algorithm;
                    }

                    // The stream that feeds the digest
                    @Override
                    public OutputStream getOutputStream()
                    {
                        return digOut;
                    }

                    // The finished digest
                    @Override
                    public byte[] getDigest()
                    {
                        // MessageDigest.digest finishes and resets the digest, so a second call
                        // with no writes in between returns the hash of empty input.
                        return digOut.getDigest();
                    }
                };
            }
        };
    }

    /**
     * The setters return this for chaining; each one replaces the helper, so the last call wins.
     */
    public DigestCalculatorProviderBuilder setHelper(JcaJceHelper helper)
    {
        this.helper = helper;

        return this;
    }

    public DigestCalculatorProviderBuilder setProviderName(String providerName)
    {
        this.helper = new NamedJcaJceHelper(providerName);

        return this;
    }

    public DigestCalculatorProviderBuilder setProvider(Provider provider)
    {
        this.helper = new ProviderJcaJceHelper(provider);

        return this;
    }

    /**
     * An OutputStream adapter that feeds every write straight into dig with no buffering; flush
     * and close keep the OutputStream defaults.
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
            // Only the low 8 bits of b are hashed, matching the OutputStream contract for
            // write(int).
            dig.update((byte)b);
        }

        public byte[] getDigest()
        {
            return dig.digest();
        }
    }
}
