package app.core;

import app.core.AlgorithmIdentifierResolver;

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
        return VerifierFactory.create(publicKeyInfo);
    }

    @Override
    public SignatureEngine createSignatureEngine(AlgorithmIdentifier signatureAlgorithm)
        throws OperatorCreationException
    {
        // The identifier is normalized first, so the digest provider lookup uses the delegate's
        // form, not the caller's.
        AlgorithmIdentifier algId = delegate.normalizeAlgorithm(signatureAlgorithm);

        AlgorithmKeyProvider digestProvider = calculatorProvider.getProvider(algId);

        // A new HashProvider is created for every engine.
        return new ContentSignerImpl(new HashProvider(), digestProvider);
    }
}
