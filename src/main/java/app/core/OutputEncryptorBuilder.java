/*
 * Builds a PKCS#12 MAC calculator from a password. build draws a fresh random salt and pairs it
 * with keySize in PKCS12PBEParams, where that value fills the iteration count slot. It then passes
 * the algorithm OID, the digest, the params and the password to Pkcs12MacFactory.createSigner.
 */
package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.operator.ContentSigner;

import java.security.SecureRandom;

public class OutputEncryptorBuilder
    implements org.bouncycastle.pkcs.PKCS12MacCalculatorBuilder
{
    public AlgorithmIdentifier algorithm;
    public org.bouncycastle.crypto.ExtendedDigest digest;
    public int keySize = 1024;
    public int saltLength;
    public SecureRandom random;

    /**
     * Uses the default digest and algorithm identifier.
     */
    public OutputEncryptorBuilder()
    {
        this(new org.bouncycastle.crypto.digests.SHA1Digest(), new AlgorithmIdentifier(org.bouncycastle.asn1.oiw.OIWObjectIdentifiers.idSHA1, org.bouncycastle.asn1.DERNull.INSTANCE));
    }

    public OutputEncryptorBuilder(org.bouncycastle.crypto.ExtendedDigest digest, AlgorithmIdentifier algorithmIdentifier)
    {
        this.digest = digest;
        this.algorithm = algorithmIdentifier;
        // The salt is as long as the digest output, for example 20 bytes with the default SHA-1
        // digest.
        this.saltLength = digest.getDigestSize();
    }

    @Override
    public AlgorithmIdentifier getDigestAlgorithmIdentifier()
    {
        return algorithm;
    }

    public OutputEncryptorBuilder setKeySize(int keySize)
    {
        this.keySize = keySize;

        return this;
    }

    @Override
    public org.bouncycastle.operator.MacCalculator build(char[] password)
    {
        // The SecureRandom is created on the first build and reused by later builds on the same
        // instance.
        if (random == null)
        {
            random = new SecureRandom();
        }

        byte[] salt = new byte[saltLength];

        random.nextBytes(salt);

        return Pkcs12MacFactory.createSigner(algorithm.getAlgorithm(), digest, new org.bouncycastle.asn1.pkcs.PKCS12PBEParams(salt, keySize), password);
    }
}
