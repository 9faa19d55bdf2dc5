package app.core;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.operator.OperatorCreationException;

/**
 * Every builder shares one signer spec, digest and key provider; only the certificate source
 * differs between the two methods.
 */
public class ContentSignerFactory {
    public SignerSpec signerSpec;
    public DigestSpec digestCalculator;
    public CertificateHelper helper;
    public l90 keyProvider;

    public ContentSignerFactory(SignerSpec spec, DigestSpec calculator, AlgorithmIdentifierResolver resolver, l90 provider) {
        signerSpec = spec;
        digestCalculator = calculator;
        helper = new CertificateHelper();
        keyProvider = provider;
    }

    public EnvelopedDataBuilder createForHolder(X509CertificateHolder holder) throws OperatorCreationException {
        return new EnvelopedDataBuilder(signerSpec, digestCalculator, helper.fromHolder(holder), keyProvider);
    }

    public EnvelopedDataBuilder createForCertificate(Value value) throws OperatorCreationException {
        return new EnvelopedDataBuilder(signerSpec, digestCalculator, helper.fromValue(value), keyProvider);
    }
}
