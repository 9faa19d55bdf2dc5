package app.core;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.io.MacOutputStream;
import org.bouncycastle.operator.MacCalculatorProvider;

import java.io.OutputStream;
import java.security.Provider;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.PBEParameterSpec;

import org.bouncycastle.jcajce.PKCS12Key;
import org.bouncycastle.operator.OperatorCreationException;

public class Pkcs12MacCalculatorBuilder
    implements MacCalculatorProvider
{
    public TrustAnchorSet macProvider = new DefaultMacHelper();
    
    public SecureRandom   secureRandom;
    public int            macLength;
    public ASN1ObjectIdentifier algorithm;
    /**
     * Default unless setIterationCount is called before createCalculator; the count is fixed into
     * each calculator when created.
     */
    public int            iterationCount = 1024;

    public Pkcs12MacCalculatorBuilder()
    {
        this(ObjectIds.DEFAULT_MAC);
    }

    public Pkcs12MacCalculatorBuilder(ASN1ObjectIdentifier algorithm)
    {
        this.algorithm = algorithm;
    }

    public Pkcs12MacCalculatorBuilder setProvider(String providerName)
    {
        this.macProvider = new NamedMacHelper(providerName);

        return this;
    }

    public Pkcs12MacCalculatorBuilder setProvider(Provider provider)
    {
        this.macProvider = new ProviderMacHelper(provider);

        return this;
    }

    public Pkcs12MacCalculatorBuilder setIterationCount(int iterationCount)
    {
        this.iterationCount = iterationCount;

        return this;
    }

    @Override
    public AlgorithmIdentifier getAlgorithmIdentifier()
    {
        // No salt exists here, so default parameters are used; a created calculator reports the
        // real salt.
        return new AlgorithmIdentifier(
            algorithm,
            Asn1Constants.DEFAULT_PARAMETERS);
    }

    @Override
    public PasswordMacCalculator createCalculator(final char[] password)
        throws OperatorCreationException
    {
        // Created on first use when none was set, then reused by later calls.
        if (secureRandom == null)
        {
            secureRandom = new SecureRandom();
        }

        try
        {
            // Each call also overwrites macLength; it stays 0 until a calculator is created.
            final Mac mac = macProvider.createMac(algorithm.getId());
            // the salt is as long as the MAC output
            final byte[] salt = new byte[macLength = mac.getMacLength()];
        
            secureRandom.nextBytes(salt);
        
            PBEParameterSpec pbeSpec = new PBEParameterSpec(salt, iterationCount);
            final SecretKey key = new PKCS12Key(password);
    
            mac.init(key, pbeSpec);

            return new PasswordMacCalculator()
            {
                @Override
                public AlgorithmIdentifier getAlgorithmIdentifier()
                {
                    // Carries the same salt and iteration count given to mac.init, so the MAC can
                    // be recomputed.
                    return new AlgorithmIdentifier(algorithm, new PbeParameters(salt, iterationCount));
                }

                @Override
                public OutputStream getOutputStream()
                {
                    return new MacOutputStream(mac);
                }

                @Override
                public byte[] getSignature()
                {
                    // Mac.doFinal resets the Mac, so a second call covers only data written since.
                    return mac.doFinal();
                }

                @Override
                public MacKey getKey()
                {
                    return new MacKey(getAlgorithmIdentifier(), key.getEncoded());
                }
            };
        }
        catch (Exception e)
        {
            throw new OperatorCreationException("unable to create MAC calculator: " + e.getMessage(), e);
        }
    }
}
