package app.core;

import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathValidator;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;
import javax.crypto.ExemptionMechanism;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;

/**
 * Base class representing a named provider.
 */
public class NamedProviderFactory
    implements TrustAnchorSet
{
    /**
     * Every getter looks only in this one provider. An unregistered provider gives
     * NoSuchProviderException, and a null or empty name gives IllegalArgumentException.
     */
    public final String providerName;
    public NamedProviderFactory(String providerName)
    {
         // The name is not checked here, so a bad name only fails when a getter is called.
         this.providerName = providerName;
    }
    @Override
    public Cipher getCipher(String cipher) throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException
    {
        // NoSuchPaddingException is also possible, when the provider lacks the padding the
        // transformation names.
        return Cipher.getInstance(cipher, providerName);
    }

    @Override
    public Signature getSignature(String signature) throws NoSuchAlgorithmException, NoSuchProviderException
    {
        return Signature.getInstance(signature, providerName);
    }

    @Override
    public KeyFactory getKeyFactory(String keyFactory) throws NoSuchAlgorithmException, NoSuchProviderException
    {
        return KeyFactory.getInstance(keyFactory, providerName);
    }

    @Override
    public CertStore getCertStore(String store, CertStoreParameters params) throws NoSuchAlgorithmException, InvalidAlgorithmParameterException, NoSuchProviderException
    {
        // The provider receives params, and parameters it rejects cause
        // InvalidAlgorithmParameterException.
        return CertStore.getInstance(store, params, providerName);
    }

    @Override
    public SecureRandom getSecureRandom(String random) throws NoSuchAlgorithmException, NoSuchProviderException
    {
        // A new generator is created on every call; it is not shared between callers.
        return SecureRandom.getInstance(random, providerName);
    }

    @Override
    public KeyPairGenerator getKeyPairGenerator(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException
    {
        return KeyPairGenerator.getInstance(algorithm, providerName);
    }

    @Override
    public MessageDigest getMessageDigest(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException
    {
        // This performs the same lookup as getDigestInstance, and each call returns a fresh
        // MessageDigest.
        return MessageDigest.getInstance(algorithm, providerName);
    }

    @Override
    public KeyGenerator getKeyGenerator(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException
    {
        return KeyGenerator.getInstance(algorithm, providerName);
    }

    @Override
    public KeyStore getKeyStore(String keyStore) throws KeyStoreException, NoSuchProviderException {
        // Here an unknown type fails with KeyStoreException rather than NoSuchAlgorithmException.
        return KeyStore.getInstance(keyStore, providerName);
    }

    @Override
    public KeyAgreement getKeyAgreement(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException
    {
        return KeyAgreement.getInstance(algorithm, providerName);
    }

    @Override
    public MessageDigest getDigestInstance(String algorithm)
        throws NoSuchAlgorithmException, NoSuchProviderException
    {
        return MessageDigest.getInstance(algorithm, providerName);
    }

    @Override
    public Mac getMac(String algorithm)
        throws NoSuchAlgorithmException, NoSuchProviderException
    {
        return Mac.getInstance(algorithm, providerName);
    }

    @Override
    public ExemptionMechanism getExemptionMechanism(String mechanism) throws NoSuchAlgorithmException, NoSuchProviderException {
        return ExemptionMechanism.getInstance(mechanism, providerName);
    }

    @Override
    public AlgorithmParameterGenerator getAlgorithmParameterGenerator(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        return AlgorithmParameterGenerator.getInstance(algorithm, providerName);
    }

    @Override
    public CertificateFactory getCertificateFactory(String type) throws CertificateException, NoSuchProviderException
    {
        // Here an unknown type fails with CertificateException rather than
        // NoSuchAlgorithmException.
        return CertificateFactory.getInstance(type, providerName);
    }

    @Override
    public CertPathValidator getCertPathValidator(String validator) throws NoSuchAlgorithmException, NoSuchProviderException {
        return CertPathValidator.getInstance(validator, providerName);
    }

    @Override
    public SecretKeyFactory getSecretKeyFactory(String keyFactory) throws NoSuchAlgorithmException, NoSuchProviderException {
        return SecretKeyFactory.getInstance(keyFactory, providerName);
    }

    @Override
    public AlgorithmParameters getAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        return AlgorithmParameters.getInstance(algorithm, providerName);
    }

    @Override
    public CertPathBuilder getCertPathBuilder(String builder) throws NoSuchAlgorithmException, NoSuchProviderException {
        return CertPathBuilder.getInstance(builder, providerName);
    }
}
