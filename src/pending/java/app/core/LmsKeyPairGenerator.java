package app.core;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.KeyGenerationParameters;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.crypto.SecureRandomProvider;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import org.bouncycastle.pqc.crypto.lms.LMOtsParameters;
import org.bouncycastle.pqc.crypto.lms.LMSigParameters;
import org.bouncycastle.pqc.jcajce.provider.lms.BCLMSPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.lms.BCLMSPublicKey;


public class LmsKeyPairGenerator
    extends KeyPairGenerator
{
    public AsymmetricKeyGenerator generator = new LmsKeyGenerator(); // default for when someone just calls the method without initialize
    public SecureRandom random = SecureRandomProvider.getSecureRandom();
    public KeyGenerationParameters lmsParameters;
    public boolean initialized = false;
    public ASN1ObjectIdentifier oid;

    public LmsKeyPairGenerator()
    {
        super("LMS");
    }

    /**
     * A key size cannot choose LMS parameter sets, so only the AlgorithmParameterSpec overload
     * configures this generator.
     */
    @Override
    public void initialize(int keysize, SecureRandom random)
    {
        throw new IllegalArgumentException("use AlgorithmParameterSpec");
    }

    /**
     * Single specs select LmsKeyGenerator and spec arrays select HssKeyGenerator. Any other type
     * throws before fields change, so a rejected spec keeps the previous setup.
     */
    @Override
    public void initialize(AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidAlgorithmParameterException
    {
        if (params instanceof LmsParamSpec)
        {
            LmsParamSpec dd = (LmsParamSpec)params;

            lmsParameters = new LmsKeyGenParams(new LmsParameterSet(dd.getSigParams(), dd.getOtsParams()), random);

            this.generator = new LmsKeyGenerator();
        }
        else if (params instanceof HssParamSpec)
        {
            HssParamSpec ddSpec = (HssParamSpec)params;

            LmsParamSpec[] ddArray = ddSpec.getLmsSpecs();

            // One parameter set per spec entry, in the same order. An empty spec array gives an
            // empty set array.
            LmsParameterSet[] ddParameterSetArray = new LmsParameterSet[ddArray.length];

            for (int t = 0; t != ddArray.length; t++)
            {
                final LmsParamSpec spec = ddArray[t];
                ddParameterSetArray[t] = new LmsParameterSet(spec.getSigParams(), spec.getOtsParams());
            }

            lmsParameters = new HssKeyGenParams(ddParameterSetArray, random);

            this.generator = new HssKeyGenerator();
        }
        else if (params instanceof LmsKeyGenSpec)
        {
            LmsKeyGenSpec dd = (LmsKeyGenSpec)params;

            lmsParameters = new LmsKeyGenParams(new LmsParameterSet(dd.getSigParams(), dd.getOtsParams()), random);

            this.generator = new LmsKeyGenerator();
        }
        else if (params instanceof HssKeyGenSpec)
        {
            HssKeyGenSpec ddSpec = (HssKeyGenSpec)params;

            LmsKeyGenSpec[] ddArray = ddSpec.getLmsSpecs();

            LmsParameterSet[] ddParameterSetArray = new LmsParameterSet[ddArray.length];

            for (int t = 0; t != ddArray.length; t++)
            {
                final LmsKeyGenSpec spec = ddArray[t];
                ddParameterSetArray[t] = new LmsParameterSet(spec.getSigParams(), spec.getOtsParams());
            }

            lmsParameters = new HssKeyGenParams(ddParameterSetArray, random);

            this.generator = new HssKeyGenerator();
        }
        else
        {
            throw new InvalidAlgorithmParameterException("parameter object not a LMSParameterSpec/LMSHSSParameterSpec");
        }

        // Runs only after a recognized spec has set both the generator and its parameters.
        generator.init(lmsParameters);

        // Stops generateKeyPair from overwriting these parameters with its defaults.
        initialized = true;
    }

    @Override
    public KeyPair generateKeyPair()
    {
        // Without initialize, fixed default parameter sets and the SecureRandom taken at
        // construction are used.
        if (!initialized)
        {
            // default parameters when initialize was not called
            LMSigParameters lmsigParameters = LMSigParameters.OooO0o;
            LMOtsParameters ltsotsParameters = LMOtsParameters.OooOO0;

            lmsParameters = new LmsKeyGenParams(new LmsParameterSet(lmsigParameters, ltsotsParameters), random);
            // The field default is an LmsKeyGenerator, which matches these single-set parameters.
            generator.init(lmsParameters);
            initialized = true;
        }

        AsymmetricCipherKeyPair pair = generator.generate();
        // Which key classes to build depends on the generator initialize chose. Anything that is
        // not an LmsKeyGenerator is cast as the HSS pair.
        if (generator instanceof LmsKeyGenerator)
        {
            LmsPublicKeyParams pub = (LmsPublicKeyParams)pair.getFirst();
            LmsPrivateKeyParams priv = (LmsPrivateKeyParams)pair.getSecond();

            return new KeyPair(new BCLMSPublicKey(pub), new BCLMSPrivateKey(priv));
        }
        else
        {
            HssPublicKeyParams pub = (HssPublicKeyParams)pair.getFirst();
            HssPrivateKeyParams priv = (HssPrivateKeyParams)pair.getSecond();

            return new KeyPair(new BCLMSPublicKey(pub), new BCLMSPrivateKey(priv));
        }
    }
}
