/*
 * Builds RSA digest signers after passing each algorithm identifier through a resolver, and turns
 * encoded public key info into lightweight key parameters.
 */
package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import java.io.IOException;

import org.bouncycastle.operator.OperatorCreationException;

/**
 * This class can be used to build signature engines using a mapped algorithm identifier.
 */
public class KeyAlgorithmConverter
    extends ContentVerifierProviderBuilder
{
    public AlgorithmIdentifierResolver algorithmMapper;

    public KeyAlgorithmConverter(AlgorithmIdentifierResolver algorithmMapper)
    {
        this.algorithmMapper = algorithmMapper;
    }

    @Override
    public org.bouncycastle.crypto.params.AsymmetricKeyParameter createPublicKeyParams(SubjectPublicKeyInfo subjectPublicKeyInfo)
        throws IOException
    {
        return org.bouncycastle.crypto.util.PublicKeyFactory.createKey(subjectPublicKeyInfo);
    }

    @Override
    public org.bouncycastle.crypto.Signer createSignatureEngine(AlgorithmIdentifier algorithm)
        throws OperatorCreationException
    {
        // The identifier is normalized before the digest lookup, so the lookup sees the resolver's
        // form of the algorithm rather than the caller's.
        algorithm = algorithmMapper.normalizeAlgorithm(algorithm);

        org.bouncycastle.crypto.ExtendedDigest keyProvider = calculatorProvider.get(algorithm);

        // The signer is always RSA-based; only the digest varies with the algorithm.
        return new org.bouncycastle.crypto.signers.RSADigestSigner(keyProvider);
    }
}
