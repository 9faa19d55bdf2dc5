package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.operator.ContentSigner;

import java.security.SecureRandom;

public class OutputEncryptorBuilder
    implements SignerBuilder
{
    public AlgorithmIdentifier algorithm;
    public AlgorithmKeyProvider digest;
    /**
     * Default used unless setKeySize is called. It travels with the salt in SaltParameters.
     */
    public int keySize = 1024;
    public int saltLength;
    public SecureRandom random;

    /**
     * Uses the default digest and algorithm identifier.
     */
    public OutputEncryptorBuilder()
    {
        this(new DefaultDigest(), new AlgorithmIdentifier(AlgorithmOids.DEFAULT_DIGEST, DefaultParameters.INSTANCE));
    }

    public OutputEncryptorBuilder(AlgorithmKeyProvider digest, AlgorithmIdentifier algorithmIdentifier)
    {
        this.digest = digest;
        this.algorithm = algorithmIdentifier;
        // The salt is as long as the digest output, e.g. a 32-byte digest gives a 32-byte salt.
        this.saltLength = digest.getDigestSize();
    }

    @Override
    public AlgorithmIdentifier getAlgorithm()
    {
        return algorithm;
    }

    public OutputEncryptorBuilder setKeySize(int keySize)
    {
        this.keySize = keySize;

        return this;
    }

    @Override
    public ContentSigner build(char[] password)
    {
        // Created on the first build and reused. A random set by the caller beforehand is used as
        // is.
        if (random == null)
        {
            random = new SecureRandom();
        }

        byte[] salt = new byte[saltLength];

        // A fresh salt on every build, so the same password yields different salts.
        random.nextBytes(salt);

        return SignerFactory.createSigner(algorithm.getAlgorithm(), digest, new SaltParameters(salt, keySize), password);
    }
}
