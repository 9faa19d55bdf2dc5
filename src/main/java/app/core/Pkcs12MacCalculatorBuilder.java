/*
 * Builds a PKCS#12 password-based MAC calculator: it looks up a Mac by the digest OID, keys it
 * from the password with a random salt and the iteration count, and wraps it in a MacCalculator.
 * The setters choose the provider and count, so they must run before build. The returned
 * calculator reports its salt and count in its algorithm identifier, so the MAC can be checked
 * later.
 */
package app.core;
import org.bouncycastle.asn1.pkcs.PKCS12PBEParams;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.jcajce.util.ProviderJcaJceHelper;
import org.bouncycastle.jcajce.util.NamedJcaJceHelper;
import org.bouncycastle.jcajce.util.DefaultJcaJceHelper;
import org.bouncycastle.jcajce.util.JcaJceHelper;
import org.bouncycastle.operator.GenericKey;
import org.bouncycastle.operator.MacCalculator;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.jcajce.io.MacOutputStream;
import org.bouncycastle.pkcs.PKCS12MacCalculatorBuilder;

import java.io.OutputStream;
import java.security.Provider;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.PBEParameterSpec;

import org.bouncycastle.jcajce.PKCS12Key;
import org.bouncycastle.operator.OperatorCreationException;

public class Pkcs12MacCalculatorBuilder
    implements PKCS12MacCalculatorBuilder
{
    /**
     * Starts as the default provider lookup; either setProvider overload replaces it.
     */
    public JcaJceHelper macProvider = new DefaultJcaJceHelper();
    
    public SecureRandom   secureRandom;
    /**
     * Written by build as the Mac's output length, and stays zero until the first build.
     */
    public int            macLength;
    public ASN1ObjectIdentifier algorithm;
    /**
     * Used both to derive the key and in the reported PKCS12PBEParams; setIterationCount overrides
     * it.
     */
    public int            iterationCount = 1024;

    public Pkcs12MacCalculatorBuilder()
    {
        this(OIWObjectIdentifiers.idSHA1);
    }

    public Pkcs12MacCalculatorBuilder(ASN1ObjectIdentifier algorithm)
    {
        this.algorithm = algorithm;
    }

    public Pkcs12MacCalculatorBuilder setProvider(String providerName)
    {
        this.macProvider = new NamedJcaJceHelper(providerName);

        return this;
    }

    public Pkcs12MacCalculatorBuilder setProvider(Provider provider)
    {
        this.macProvider = new ProviderJcaJceHelper(provider);

        return this;
    }

    public Pkcs12MacCalculatorBuilder setIterationCount(int iterationCount)
    {
        this.iterationCount = iterationCount;

        return this;
    }

    @Override
    public AlgorithmIdentifier getDigestAlgorithmIdentifier()
    {
        return new AlgorithmIdentifier(
            algorithm,
            DERNull.INSTANCE);
    }

    @Override
    public MacCalculator build(final char[] password)
        throws OperatorCreationException
    {
        // A caller may assign secureRandom beforehand; otherwise one is created here and kept for
        // later builds.
        if (secureRandom == null)
        {
            secureRandom = new SecureRandom();
        }

        try
        {
            final Mac mac = macProvider.createMac(algorithm.getId());
            // the salt is as long as the MAC output
            final byte[] salt = new byte[macLength = mac.getMacLength()];
        
            // Each build draws a fresh salt, so a Mac of length 20 gets a 20-byte salt, and two
            // calculators built from one password get different keys.
            secureRandom.nextBytes(salt);
        
            PBEParameterSpec pbeSpec = new PBEParameterSpec(salt, iterationCount);
            final SecretKey key = new PKCS12Key(password);
    
            mac.init(key, pbeSpec);

            return new MacCalculator()
            {
                @Override
                public AlgorithmIdentifier getAlgorithmIdentifier()
                {
                    return new AlgorithmIdentifier(algorithm, new PKCS12PBEParams(salt, iterationCount));
                }

                @Override
                public OutputStream getOutputStream()
                {
                    // Every stream wraps the same Mac, so bytes written through any of them feed
                    // one computation.
                    return new MacOutputStream(mac);
                }

                @Override
                public byte[] getMac()
                {
                    // doFinal also resets the Mac, so a second call covers only the bytes written
                    // after the first.
                    return mac.doFinal();
                }

                @Override
                public GenericKey getKey()
                {
                    return new GenericKey(getAlgorithmIdentifier(), key.getEncoded());
                }
            };
        }
        catch (Exception e)
        {
            // Any failure in the lookup, key or init steps is rethrown here with its cause kept.
            throw new OperatorCreationException("unable to create MAC calculator: " + e.getMessage(), e);
        }
    }
}
