/*
 * Produces LMS or HSS key pairs through the JCA KeyPairGenerator interface, backed by
 * BouncyCastle's lightweight generators. initialize turns the sig and OTS settings of each spec
 * level into LMSParameters, then installs either a single-tree LMS generator or a multi-level HSS
 * generator along with the matching generation parameters. generateKeyPair applies one fixed
 * parameter set if initialize was never called, then wraps the lightweight key parameters in the
 * provider's BCLMS key classes. generator, lmsParameters and initialized are shared mutable
 * fields, so initialize has to finish before generateKeyPair for a chosen spec to take effect.
 */
package app.core;
import org.bouncycastle.pqc.crypto.lms.HSSPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.lms.HSSPublicKeyParameters;
import org.bouncycastle.pqc.crypto.lms.LMSPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.lms.LMSPublicKeyParameters;
import org.bouncycastle.pqc.crypto.lms.LMSParameters;
import org.bouncycastle.pqc.crypto.lms.HSSKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.lms.LMSKeyGenerationParameters;
import org.bouncycastle.pqc.jcajce.spec.LMSHSSKeyGenParameterSpec;
import org.bouncycastle.pqc.jcajce.spec.LMSKeyGenParameterSpec;
import org.bouncycastle.pqc.jcajce.spec.LMSHSSParameterSpec;
import org.bouncycastle.pqc.jcajce.spec.LMSParameterSpec;
import org.bouncycastle.pqc.crypto.lms.HSSKeyPairGenerator;
import org.bouncycastle.pqc.crypto.lms.LMSKeyPairGenerator;
import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.KeyGenerationParameters;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.crypto.CryptoServicesRegistrar;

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
    public AsymmetricCipherKeyPairGenerator generator = new LMSKeyPairGenerator(); // default for when someone just calls the method without initialize
    /**
     * Used only by the default path in generateKeyPair; initialize uses the random passed to it
     * instead.
     */
    public SecureRandom random = CryptoServicesRegistrar.getSecureRandom();
    /**
     * Holds the parameters last given to generator.init: LMSKeyGenerationParameters for one tree,
     * HSSKeyGenerationParameters for several levels.
     */
    public KeyGenerationParameters lmsParameters;
    /**
     * generateKeyPair checks this to decide whether it must apply its defaults before generating.
     */
    public boolean initialized = false;
    public ASN1ObjectIdentifier oid;

    public LmsKeyPairGenerator()
    {
        super("LMS");
    }

    @Override
    public void initialize(int keysize, SecureRandom random)
    {
        // This overload always throws, directing callers to the AlgorithmParameterSpec form.
        throw new IllegalArgumentException("use AlgorithmParameterSpec");
    }

    /**
     * Single specs select LMSKeyPairGenerator and spec arrays select HSSKeyPairGenerator. Any other type
     * throws before fields change, so a rejected spec keeps the previous setup.
     */
    @Override
    public void initialize(AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidAlgorithmParameterException
    {
        // The LMSParameterSpec and LMSKeyGenParameterSpec branches build identical parameters, and
        // so do the two HSS branches; only the spec class read differs.
        if (params instanceof LMSParameterSpec)
        {
            LMSParameterSpec dd = (LMSParameterSpec)params;

            lmsParameters = new LMSKeyGenerationParameters(new LMSParameters(dd.getSigParams(), dd.getOtsParams()), random);

            this.generator = new LMSKeyPairGenerator();
        }
        else if (params instanceof LMSHSSParameterSpec)
        {
            LMSHSSParameterSpec ddSpec = (LMSHSSParameterSpec)params;

            LMSParameterSpec[] ddArray = ddSpec.getLMSSpecs();

            // One entry per level, in the spec array's order; for example, a spec with three
            // entries becomes a three-element array handed to the HSS parameters.
            LMSParameters[] ddParameterSetArray = new LMSParameters[ddArray.length];

            for (int t = 0; t != ddArray.length; t++)
            {
                final LMSParameterSpec spec = ddArray[t];
                ddParameterSetArray[t] = new LMSParameters(spec.getSigParams(), spec.getOtsParams());
            }

            lmsParameters = new HSSKeyGenerationParameters(ddParameterSetArray, random);

            this.generator = new HSSKeyPairGenerator();
        }
        else if (params instanceof LMSKeyGenParameterSpec)
        {
            LMSKeyGenParameterSpec dd = (LMSKeyGenParameterSpec)params;

            lmsParameters = new LMSKeyGenerationParameters(new LMSParameters(dd.getSigParams(), dd.getOtsParams()), random);

            this.generator = new LMSKeyPairGenerator();
        }
        else if (params instanceof LMSHSSKeyGenParameterSpec)
        {
            LMSHSSKeyGenParameterSpec ddSpec = (LMSHSSKeyGenParameterSpec)params;

            LMSKeyGenParameterSpec[] ddArray = ddSpec.getLMSSpecs();

            LMSParameters[] ddParameterSetArray = new LMSParameters[ddArray.length];

            for (int t = 0; t != ddArray.length; t++)
            {
                final LMSKeyGenParameterSpec spec = ddArray[t];
                ddParameterSetArray[t] = new LMSParameters(spec.getSigParams(), spec.getOtsParams());
            }

            lmsParameters = new HSSKeyGenerationParameters(ddParameterSetArray, random);

            this.generator = new HSSKeyPairGenerator();
        }
        else
        {
            throw new InvalidAlgorithmParameterException("parameter object not a LMSParameterSpec/LMSHSSParameterSpec");
        }

        // init runs once after the branch; if it throws, lmsParameters and generator have already
        // been replaced while initialized keeps its previous value.
        generator.init(lmsParameters);

        initialized = true;
    }

    @Override
    public KeyPair generateKeyPair()
    {
        if (!initialized)
        {
            // default parameters when initialize was not called
            LMSigParameters lmsigParameters = LMSigParameters.lms_sha256_n32_h10;
            LMOtsParameters ltsotsParameters = LMOtsParameters.sha256_n32_w2;

            // Draws on the random field, since no caller-supplied random exists on this path.
            lmsParameters = new LMSKeyGenerationParameters(new LMSParameters(lmsigParameters, ltsotsParameters), random);
            // The field default is an LMSKeyPairGenerator, which matches these single-set parameters.
            generator.init(lmsParameters);
            initialized = true;
        }

        // Every call makes a new pair from the same initialised generator; defaults are applied
        // once and then reused because initialized stays true.
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        // Which key classes to build depends on the generator initialize chose. Anything that is
        // not an LMSKeyPairGenerator is cast as the HSS pair.
        if (generator instanceof LMSKeyPairGenerator)
        {
            // These casts hold because an LMSKeyPairGenerator is only ever initialised with
            // single-tree parameters in this class.
            LMSPublicKeyParameters pub = (LMSPublicKeyParameters)pair.getPublic();
            LMSPrivateKeyParameters priv = (LMSPrivateKeyParameters)pair.getPrivate();

            return new KeyPair(new BCLMSPublicKey(pub), new BCLMSPrivateKey(priv));
        }
        else
        {
            HSSPublicKeyParameters pub = (HSSPublicKeyParameters)pair.getPublic();
            HSSPrivateKeyParameters priv = (HSSPrivateKeyParameters)pair.getPrivate();

            // The same BCLMS key classes are built from either LMS or HSS parameters.
            return new KeyPair(new BCLMSPublicKey(pub), new BCLMSPrivateKey(priv));
        }
    }
}
