/*
 * Creates JCA and JCE engine objects, taking each one only from the security provider named at
 * construction. Every create method passes the requested algorithm or type, plus the stored name,
 * to the matching getInstance call, so lookup never falls back to other providers. The provider
 * name is the only state and is final. Each call returns a new engine object.
 */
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

import org.bouncycastle.jcajce.util.JcaJceHelper;

/**
 * Base class representing a named provider.
 */
public class NamedProviderFactory
    implements JcaJceHelper
{
    /**
     * Not checked here. A null name makes each later getInstance call throw
     * IllegalArgumentException, and a name with no installed provider gives
     * NoSuchProviderException.
     */
    public final String providerName;
    public NamedProviderFactory(String providerName)
    {
         this.providerName = providerName;
    }
    @Override
    public Cipher createCipher(String cipher) throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException
    {
        // The string may be a full transformation such as AES/CBC/PKCS5Padding, which is why an
        // unsupported padding can raise NoSuchPaddingException.
        return Cipher.getInstance(cipher, providerName);
    }

    @Override
    public Signature createSignature(String signature) throws NoSuchAlgorithmException, NoSuchProviderException
    {
        // The Signature must be initialized for signing or verifying before use.
        return Signature.getInstance(signature, providerName);
    }

    @Override
    public KeyFactory createKeyFactory(String keyFactory) throws NoSuchAlgorithmException, NoSuchProviderException
    {
        return KeyFactory.getInstance(keyFactory, providerName);
    }

    @Override
    public CertStore createCertStore(String store, CertStoreParameters params) throws NoSuchAlgorithmException, InvalidAlgorithmParameterException, NoSuchProviderException
    {
        // Parameters unsuitable for the store type raise InvalidAlgorithmParameterException.
        return CertStore.getInstance(store, params, providerName);
    }

    @Override
    public SecureRandom createSecureRandom(String random) throws NoSuchAlgorithmException, NoSuchProviderException
    {
        // Selects a named random algorithm instead of the platform default.
        return SecureRandom.getInstance(random, providerName);
    }

    @Override
    public KeyPairGenerator createKeyPairGenerator(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException
    {
        // If the generator is never initialized, the provider's own defaults apply.
        return KeyPairGenerator.getInstance(algorithm, providerName);
    }

    @Override
    public MessageDigest createMessageDigest(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException
    {
        // This performs the same lookup as createDigest, and each call returns a fresh
        // MessageDigest.
        return MessageDigest.getInstance(algorithm, providerName);
    }

    @Override
    public KeyGenerator createKeyGenerator(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException
    {
        return KeyGenerator.getInstance(algorithm, providerName);
    }

    @Override
    public KeyStore createKeyStore(String keyStore) throws KeyStoreException, NoSuchProviderException {
        // Failure is reported as KeyStoreException rather than NoSuchAlgorithmException. The
        // returned store must be loaded before its entries can be read.
        return KeyStore.getInstance(keyStore, providerName);
    }

    @Override
    public KeyAgreement createKeyAgreement(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException
    {
        // The agreement must be initialized with a private key before any phase runs.
        return KeyAgreement.getInstance(algorithm, providerName);
    }

    @Override
    public MessageDigest createDigest(String algorithm)
        throws NoSuchAlgorithmException, NoSuchProviderException
    {
        return MessageDigest.getInstance(algorithm, providerName);
    }

    @Override
    public Mac createMac(String algorithm)
        throws NoSuchAlgorithmException, NoSuchProviderException
    {
        // The Mac must be initialized with a key before it processes data.
        return Mac.getInstance(algorithm, providerName);
    }

    @Override
    public ExemptionMechanism createExemptionMechanism(String mechanism) throws NoSuchAlgorithmException, NoSuchProviderException {
        return ExemptionMechanism.getInstance(mechanism, providerName);
    }

    @Override
    public AlgorithmParameterGenerator createAlgorithmParameterGenerator(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        return AlgorithmParameterGenerator.getInstance(algorithm, providerName);
    }

    @Override
    public CertificateFactory createCertificateFactory(String type) throws CertificateException, NoSuchProviderException
    {
        // A missing type surfaces as CertificateException rather than NoSuchAlgorithmException.
        return CertificateFactory.getInstance(type, providerName);
    }

    @Override
    public CertPathValidator createCertPathValidator(String validator) throws NoSuchAlgorithmException, NoSuchProviderException {
        return CertPathValidator.getInstance(validator, providerName);
    }

    @Override
    public SecretKeyFactory createSecretKeyFactory(String keyFactory) throws NoSuchAlgorithmException, NoSuchProviderException {
        // Converts key specs into secret keys of the named algorithm.
        return SecretKeyFactory.getInstance(keyFactory, providerName);
    }

    @Override
    public AlgorithmParameters createAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        // Returns an uninitialized object, which must be initialized before its encoding or specs
        // are read.
        return AlgorithmParameters.getInstance(algorithm, providerName);
    }

    @Override
    public CertPathBuilder createCertPathBuilder(String builder) throws NoSuchAlgorithmException, NoSuchProviderException {
        // Together with createCertPathValidator, both come from the same named provider.
        return CertPathBuilder.getInstance(builder, providerName);
    }
}
