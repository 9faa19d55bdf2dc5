/*
 * JCA KeyPairGenerator for McEliece that delegates to Bouncy Castle's legacy McEliece engine. An
 * initialize call builds and configures a fresh engine from the spec's m and t values, and
 * generateKeyPair asks that engine for a key pair and wraps both halves as JCA key objects.
 * generateKeyPair relies on engine having been set by an earlier initialize call.
 */
package app.core;
import org.bouncycastle.pqc.jcajce.spec.McElieceKeyGenParameterSpec;
import org.bouncycastle.pqc.legacy.crypto.mceliece.McEliecePublicKeyParameters;
import org.bouncycastle.pqc.legacy.crypto.mceliece.McEliecePrivateKeyParameters;
import org.bouncycastle.pqc.legacy.crypto.mceliece.McElieceParameters;
import org.bouncycastle.pqc.legacy.crypto.mceliece.McElieceKeyGenerationParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import org.bouncycastle.pqc.jcajce.provider.mceliece.BCMcEliecePrivateKey;
import org.bouncycastle.pqc.jcajce.provider.mceliece.BCMcEliecePublicKey;

public class McElieceKeyPairGenerator extends KeyPairGenerator
{
    public org.bouncycastle.pqc.legacy.crypto.mceliece.McElieceKeyPairGenerator engine;

    public McElieceKeyPairGenerator()
    {
        super("McEliece");
    }

    /**
     * strength is not used; the default McElieceKeyGenParameterSpec decides the key sizes.
     */
    @Override
    public void initialize(int strength, SecureRandom random)
    {
        McElieceKeyGenParameterSpec params = new McElieceKeyGenParameterSpec();
        try
        {
            // The spec passed here is a McElieceKeyGenParameterSpec, so the cast in the other
            // overload succeeds and its default m and t are used.
            this.initialize(params, random);
        } catch (InvalidAlgorithmParameterException e)
        {
        }
    }

    @Override
    public void initialize(AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidAlgorithmParameterException
    {
        // A new engine is made on every call, replacing any earlier configuration.
        engine = new org.bouncycastle.pqc.legacy.crypto.mceliece.McElieceKeyPairGenerator();

        // Any spec other than McElieceKeyGenParameterSpec fails here with ClassCastException.
        McElieceKeyGenParameterSpec msParams = (McElieceKeyGenParameterSpec)params;
        McElieceKeyGenerationParameters genParams = new McElieceKeyGenerationParameters(random, new McElieceParameters(msParams.getM(), msParams.getT()));

        engine.init(genParams);
    }

    @Override
    public KeyPair generateKeyPair()
    {
        AsymmetricCipherKeyPair pair = engine.generateKeyPair();

        // The engine returns generic key parameters; the casts recover the McEliece types that the
        // BC key wrappers take.
        McEliecePrivateKeyParameters internalPrivateKey = (McEliecePrivateKeyParameters)pair.getPrivate();
        McEliecePublicKeyParameters internalPublicKey = (McEliecePublicKeyParameters)pair.getPublic();

        return new KeyPair(new BCMcEliecePublicKey(internalPublicKey), new BCMcEliecePrivateKey(internalPrivateKey));
    }
}
