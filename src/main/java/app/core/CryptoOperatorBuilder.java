/*
 * Produces CMS signer-information verifiers from a public key, an X509Certificate or a certificate
 * holder. Each create method asks the current helper for a content-verifier provider and a
 * digest-calculator provider, and joins them with a new default name generator and
 * signature-algorithm finder. The two with-methods swap the helper and return the same builder. A
 * provider choice therefore applies only to create calls made after it, and the last choice wins.
 * The three helper classes differ only in whether their JCA builders get no provider, a provider
 * name or a Provider object.
 */
package app.core;

import org.bouncycastle.operator.ContentVerifierProvider;
import org.bouncycastle.operator.DigestCalculatorProvider;

import java.security.Provider;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.operator.OperatorCreationException;

/**
 * Builds org.bouncycastle.cms.SignerInformationVerifier instances whose key wrapper and digest calculator come from the
 * current helper. The digest factory and algorithm finder are always fresh defaults, and no
 * provider setting reaches them.
 */
public class CryptoOperatorBuilder {
    /**
     * Starts with no provider set, so verifiers use the JCA builders' own provider lookup until a
     * with-method replaces this.
     */
    public DefaultHelper helper = new DefaultHelper();

    /**
     * Nothing is cached: every call builds new providers from the helper, so a helper swapped
     * between calls affects only later verifiers.
     */
    public org.bouncycastle.cms.SignerInformationVerifier createForPublicKey(final PublicKey publicKey) throws OperatorCreationException {
        return new org.bouncycastle.cms.SignerInformationVerifier(new org.bouncycastle.cms.DefaultCMSSignatureAlgorithmNameGenerator(), new org.bouncycastle.operator.DefaultSignatureAlgorithmIdentifierFinder(), helper.createFromPublicKey(publicKey), helper.createDigestCalculator());
    }

    public org.bouncycastle.cms.SignerInformationVerifier createForCertificate(final X509Certificate certificate) throws OperatorCreationException {
        return new org.bouncycastle.cms.SignerInformationVerifier(new org.bouncycastle.cms.DefaultCMSSignatureAlgorithmNameGenerator(), new org.bouncycastle.operator.DefaultSignatureAlgorithmIdentifierFinder(), helper.createFromCertificate(certificate), helper.createDigestCalculator());
    }

    /**
     * Also declares CertificateException, which the helper's certificate-holder path can raise.
     */
    public org.bouncycastle.cms.SignerInformationVerifier createForCertificateHolder(final X509CertificateHolder certificateHolder) throws OperatorCreationException, CertificateException {
        return new org.bouncycastle.cms.SignerInformationVerifier(new org.bouncycastle.cms.DefaultCMSSignatureAlgorithmNameGenerator(), new org.bouncycastle.operator.DefaultSignatureAlgorithmIdentifierFinder(), helper.createFromCertificateHolder(certificateHolder), helper.createDigestCalculator());
    }

    /**
     * Discards any earlier helper, including one holding a Provider object, since the field holds
     * only one helper at a time.
     */
    public CryptoOperatorBuilder withProviderName(String providerName) {
        helper = new NamedProviderHelper(providerName);

        return this;
    }

    public CryptoOperatorBuilder withProviderInstance(Provider provider) {
        helper = new ProviderHelper(provider);

        return this;
    }

    /**
     * Non-static inner classes, so each helper instance needs an enclosing builder. Every method
     * here builds a fresh JCA builder per call.
     */
    public class DefaultHelper {
        public ContentVerifierProvider createFromPublicKey(PublicKey publicKey) throws OperatorCreationException {
            return new org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder().build(publicKey);
        }

        public ContentVerifierProvider createFromCertificate(X509Certificate certificate) throws OperatorCreationException {
            return new org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder().build(certificate);
        }

        public ContentVerifierProvider createFromCertificateHolder(X509CertificateHolder certificate) throws OperatorCreationException, CertificateException {
            return new org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder().build(certificate);
        }

        public DigestCalculatorProvider createDigestCalculator() throws OperatorCreationException {
            return new org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder().build();
        }
    }

    public class NamedProviderHelper extends DefaultHelper {
        /**
         * Passed to setProvider on every builder, so content verification and digest calculation
         * both use the same named provider.
         */
        public final String providerName;

        public NamedProviderHelper(String providerName) {
            this.providerName = providerName;
        }

        @Override
        public ContentVerifierProvider createFromPublicKey(PublicKey publicKey) throws OperatorCreationException {
            return new org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder().setProvider(this.providerName).build(publicKey);
        }

        @Override
        public ContentVerifierProvider createFromCertificate(X509Certificate certificate) throws OperatorCreationException {
            return new org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder().setProvider(this.providerName).build(certificate);
        }

        @Override
        public ContentVerifierProvider createFromCertificateHolder(X509CertificateHolder certificate) throws OperatorCreationException, CertificateException {
            return new org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder().setProvider(this.providerName).build(certificate);
        }

        @Override
        public DigestCalculatorProvider createDigestCalculator() throws OperatorCreationException {
            // Setting the provider here as well keeps digests on the same provider as signature
            // checks; without it digests would go through default lookup.
            return new org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder().setProvider(this.providerName).build();
        }
    }

    public class ProviderHelper extends DefaultHelper {
        /**
         * Works like the named variant but passes the Provider object itself, so no lookup by name
         * is involved.
         */
        public final Provider provider;

        public ProviderHelper(Provider provider) {
            this.provider = provider;
        }

        @Override
        public ContentVerifierProvider createFromPublicKey(PublicKey publicKey) throws OperatorCreationException {
            return new org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder().setProvider(this.provider).build(publicKey);
        }

        @Override
        public ContentVerifierProvider createFromCertificate(X509Certificate certificate) throws OperatorCreationException {
            return new org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder().setProvider(this.provider).build(certificate);
        }

        @Override
        public ContentVerifierProvider createFromCertificateHolder(X509CertificateHolder certificate) throws OperatorCreationException, CertificateException {
            return new org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder().setProvider(this.provider).build(certificate);
        }

        @Override
        public DigestCalculatorProvider createDigestCalculator() throws OperatorCreationException {
            return new org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder().setProvider(this.provider).build();
        }
    }
}
