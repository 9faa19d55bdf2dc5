/*
 * Generates GOST 3410 key pairs through the standard java.security KeyPairGenerator interface.
 * initialize with a NamedKeySpec takes p, q and a from the spec's domain, builds a
 * Gost3410Generator with the given random source and hands it to the engine. generateKeyPair then
 * asks the engine for a pair and wraps both halves, together with the spec, in BouncyCastle GOST
 * public and private key objects. If no spec has been applied, generateKeyPair first applies the
 * default parameter set with a random source from SecureRandomProvider.
 */
package app.core;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;

import org.bouncycastle.crypto.SecureRandomProvider;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import org.bouncycastle.jcajce.provider.asymmetric.gost.BCGOST3410PrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.gost.BCGOST3410PublicKey;

public class Gost3410KeyPairGenerator extends KeyPairGenerator
{
    public Gost3410Engine engine = new Gost3410Engine();
    public int             strength = 1024;
    public SecureRandom    random = null;
    public boolean         initialised = false;
    public Gost3410Generator generator;

    public NamedKeySpec spec;

    public Gost3410KeyPairGenerator()
    {
        super("GOST3410");
    }

    @Override
    public void initialize(
            int strength,
            SecureRandom    random)
    {
        // Only the two fields are stored; no generator is built and initialised stays false, so
        // the next generateKeyPair still applies the default spec.
        this.strength = strength;
        this.random = random;
    }

    @Override
    public void initialize(
            AlgorithmParameterSpec params,
            SecureRandom    random)
            throws InvalidAlgorithmParameterException
    {
        // A null params also fails this check and is rejected with the same exception.
        if (!(params instanceof NamedKeySpec)) {
            throw new InvalidAlgorithmParameterException("parameter object not a GOST3410ParameterSpec");
        }
        initFromSpec((NamedKeySpec)params, random);
    }

    public final void initFromSpec(NamedKeySpec spec, SecureRandom random) {
        Gost3410Domain domain = spec.getDomain();
        generator = new Gost3410Generator(random,new Gost3410KeyGenParams(domain.getP(),domain.getQ(),domain.getA()));
        engine.init(generator);
        // The flag is set only after engine.init returns, so an exception while building or
        // installing the generator leaves initialised false.
        this.initialised = true;
        this.spec = spec;
    }

    @Override
    public KeyPair generateKeyPair() {
        if (!initialised) {
            initFromSpec(new NamedKeySpec(GostParamSets.DEFAULT_PARAM_SET.getId()), SecureRandomProvider.getSecureRandom());
        }
        AsymmetricCipherKeyPair pair = engine.generateKeyPair();

        // The casts expect the engine to return the public parameters first and the private ones
        // second; any other types end in ClassCastException.
        DhPublicKeyParams    pub = (DhPublicKeyParams)pair.getFirst();
        Gost3410PrivateKeyParams  priv = (Gost3410PrivateKeyParams)pair.getSecond();

        return new KeyPair(new BCGOST3410PublicKey(pub, spec), new BCGOST3410PrivateKey(priv, spec));
    }
}
