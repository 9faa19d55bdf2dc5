/*
 * Supplies the public key and the signature engine that the superclass needs to verify ECDSA
 * signatures. The key is decoded from SubjectPublicKeyInfo. The engine passes the algorithm
 * through delegate.normalizeAlgorithm, looks up its digest in the inherited calculatorProvider,
 * and wraps a fresh ECDSASigner in a DSADigestSigner.
 */
package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import java.io.IOException;

import org.bouncycastle.operator.OperatorCreationException;

public class KeyVerifierProvider
    extends ContentVerifierProviderBuilder
{
    public AlgorithmIdentifierResolver delegate;

    public KeyVerifierProvider(AlgorithmIdentifierResolver delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public org.bouncycastle.crypto.params.AsymmetricKeyParameter createPublicKeyParams(SubjectPublicKeyInfo publicKeyInfo)
        throws IOException
    {
        return org.bouncycastle.crypto.util.PublicKeyFactory.createKey(publicKeyInfo);
    }

    @Override
    public org.bouncycastle.crypto.Signer createSignatureEngine(AlgorithmIdentifier signatureAlgorithm)
        throws OperatorCreationException
    {
        AlgorithmIdentifier algId = delegate.normalizeAlgorithm(signatureAlgorithm);

        org.bouncycastle.crypto.ExtendedDigest digestProvider = calculatorProvider.get(algId);

        // A new signer is built on each call, so engines are not shared between verifications.
        return new org.bouncycastle.crypto.signers.DSADigestSigner(new org.bouncycastle.crypto.signers.ECDSASigner(), digestProvider);
    }
}
