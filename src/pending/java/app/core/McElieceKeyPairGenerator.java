package app.core;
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
    public McElieceKeyPairEngine engine;

    public McElieceKeyPairGenerator()
    {
        super("McEliece");
    }

    /**
     * strength is not used; the default McElieceParameterSpec decides the key sizes.
     */
    @Override
    public void initialize(int strength, SecureRandom random)
    {
        McElieceParameterSpec params = new McElieceParameterSpec();
        try
        {
            this.initialize(params, random);
        } catch (InvalidAlgorithmParameterException e)
        {
        }
    }

    @Override
    public void initialize(AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidAlgorithmParameterException
    {
        // Each call replaces the engine, so state from an earlier initialize is dropped.
        engine = new McElieceKeyPairEngine();

        // Any spec other than McElieceParameterSpec fails here with ClassCastException.
        McElieceParameterSpec msParams = (McElieceParameterSpec)params;
        KeyGenParams genParams = new KeyGenParams(random, new McElieceParams(msParams.getM(), msParams.getT()));

        engine.init(genParams);
    }

    @Override
    public KeyPair generateKeyPair()
    {
        // initialize must run first; until then engine is null.
        AsymmetricCipherKeyPair pair = engine.generate();

        MerkleKeyParams internalPrivateKey = (MerkleKeyParams)pair.getFirst();
        TreeParameters internalPublicKey = (TreeParameters)pair.getSecond();

        return new KeyPair(new BCMcEliecePublicKey(internalPublicKey), new BCMcEliecePrivateKey(internalPrivateKey));
    }
}
