package app.core;

import org.bouncycastle.operator.AsymmetricKeyWrapper;
import org.bouncycastle.operator.DigestCalculator;

import java.security.Provider;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.operator.OperatorCreationException;

/**
 * Builds EnvelopedDataBuilder instances whose key wrapper and digest calculator come from the
 * current helper. The digest factory and algorithm finder are always fresh defaults, and no
 * provider setting reaches them.
 */
public class CryptoOperatorBuilder {
    /**
     * Replaced, not layered, by withProviderName or withProviderInstance, so the last call wins.
     * Builders already returned are unaffected, because the helper is only consulted inside the
     * create methods.
     */
    public DefaultHelper helper = new DefaultHelper();

    /**
     * Each call creates a new key wrapper and digest calculator, so no two returned builders share
     * operator objects.
     */
    public EnvelopedDataBuilder createForPublicKey(final PublicKey publicKey) throws OperatorCreationException {
        return new EnvelopedDataBuilder(new DefaultDigestFactory(), new DefaultAlgorithmFinder(), helper.createFromPublicKey(publicKey), helper.createDigestCalculator());
    }

    public EnvelopedDataBuilder createForCertificate(final X509Certificate certificate) throws OperatorCreationException {
        return new EnvelopedDataBuilder(new DefaultDigestFactory(), new DefaultAlgorithmFinder(), helper.createFromCertificate(certificate), helper.createDigestCalculator());
    }

    public EnvelopedDataBuilder createForCertificateHolder(final X509CertificateHolder certificateHolder) throws OperatorCreationException, CertificateException {
        return new EnvelopedDataBuilder(new DefaultDigestFactory(), new DefaultAlgorithmFinder(), helper.createFromCertificateHolder(certificateHolder), helper.createDigestCalculator());
    }

    /**
     * Discards any Provider instance set earlier; a name and an instance never combine.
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
     * Inner, non-static classes, so each helper instance is tied to one enclosing builder. This
     * one sets no provider on the JCE builders and leaves selection to their own default.
     */
    public class DefaultHelper {
        public AsymmetricKeyWrapper createFromPublicKey(PublicKey publicKey) throws OperatorCreationException {
            return new JceKeyWrapperBuilder().buildFromPublicKey(publicKey);
        }

        public AsymmetricKeyWrapper createFromCertificate(X509Certificate certificate) throws OperatorCreationException {
            return new JceKeyWrapperBuilder().buildFromCertificate(certificate);
        }

        public AsymmetricKeyWrapper createFromCertificateHolder(X509CertificateHolder certificate) throws OperatorCreationException, CertificateException {
            return new JceKeyWrapperBuilder().buildFromCertificateHolder(certificate);
        }

        public DigestCalculator createDigestCalculator() throws OperatorCreationException {
            return new DigestCalculatorProviderBuilder().createDigestCalculatorProvider();
        }
    }

    /**
     * Passes the stored name to all four builders. A method not overridden here would fall back to
     * the provider-less default above.
     */
    public class NamedProviderHelper extends DefaultHelper {
        public final String providerName;

        public NamedProviderHelper(String providerName) {
            this.providerName = providerName;
        }

        @Override
        public AsymmetricKeyWrapper createFromPublicKey(PublicKey publicKey) throws OperatorCreationException {
            return new JceKeyWrapperBuilder().setProviderName(this.providerName).buildFromPublicKey(publicKey);
        }

        @Override
        public AsymmetricKeyWrapper createFromCertificate(X509Certificate certificate) throws OperatorCreationException {
            return new JceKeyWrapperBuilder().setProviderName(this.providerName).buildFromCertificate(certificate);
        }

        @Override
        public AsymmetricKeyWrapper createFromCertificateHolder(X509CertificateHolder certificate) throws OperatorCreationException, CertificateException {
            return new JceKeyWrapperBuilder().setProviderName(this.providerName).buildFromCertificateHolder(certificate);
        }

        @Override
        public DigestCalculator createDigestCalculator() throws OperatorCreationException {
            return new DigestCalculatorProviderBuilder().setProviderName(this.providerName).createDigestCalculatorProvider();
        }
    }

    /**
     * Same as the named variant, but hands the Provider object itself to all four builders instead
     * of a name.
     */
    public class ProviderHelper extends DefaultHelper {
        public final Provider provider;

        public ProviderHelper(Provider provider) {
            this.provider = provider;
        }

        @Override
        public AsymmetricKeyWrapper createFromPublicKey(PublicKey publicKey) throws OperatorCreationException {
            return new JceKeyWrapperBuilder().setProvider(this.provider).buildFromPublicKey(publicKey);
        }

        @Override
        public AsymmetricKeyWrapper createFromCertificate(X509Certificate certificate) throws OperatorCreationException {
            return new JceKeyWrapperBuilder().setProvider(this.provider).buildFromCertificate(certificate);
        }

        @Override
        public AsymmetricKeyWrapper createFromCertificateHolder(X509CertificateHolder certificate) throws OperatorCreationException, CertificateException {
            return new JceKeyWrapperBuilder().setProvider(this.provider).buildFromCertificateHolder(certificate);
        }

        @Override
        public DigestCalculator createDigestCalculator() throws OperatorCreationException {
            return new DigestCalculatorProviderBuilder().setProvider(this.provider).createDigestCalculatorProvider();
        }
    }
}
