/*
 * Builds Bouncy Castle SignerInformationVerifier objects for checking CMS signatures. Three of
 * their components are fixed at construction, and a content verifier provider is made on each
 * call. That provider comes from a KeyAlgorithmConverter wrapping the given resolver, built either
 * from a certificate holder or from a raw public key parameter.
 */
package app.core;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.cms.SignerInformationVerifier;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.SignatureAlgorithmIdentifierFinder;
import org.bouncycastle.cms.CMSSignatureAlgorithmNameGenerator;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.operator.OperatorCreationException;

public class ContentSignerFactory {
    public CMSSignatureAlgorithmNameGenerator signerSpec;
    public SignatureAlgorithmIdentifierFinder digestCalculator;
    public KeyAlgorithmConverter helper;
    public DigestCalculatorProvider keyProvider;

    public ContentSignerFactory(CMSSignatureAlgorithmNameGenerator spec, SignatureAlgorithmIdentifierFinder calculator, AlgorithmIdentifierResolver resolver, DigestCalculatorProvider provider) {
        signerSpec = spec;
        digestCalculator = calculator;
        helper = new KeyAlgorithmConverter(resolver);
        keyProvider = provider;
    }

    /**
     * Each call returns a new verifier. The same name generator, algorithm finder and digest
     * provider objects are handed to every verifier this factory makes.
     */
    public SignerInformationVerifier createForHolder(X509CertificateHolder holder) throws OperatorCreationException {
        return new SignerInformationVerifier(signerSpec, digestCalculator, helper.createCertificateVerifierProvider(holder), keyProvider);
    }

    /**
     * Works like createForHolder, but starts from a bare public key parameter with no certificate
     * around it.
     */
    public SignerInformationVerifier createForCertificate(AsymmetricKeyParameter value) throws OperatorCreationException {
        return new SignerInformationVerifier(signerSpec, digestCalculator, helper.createPublicKeyVerifierProvider(value), keyProvider);
    }
}
