package app.core;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.KeyGenerationParameters;

import kotlin.Pair;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import java.io.IOException;
import java.security.SecureRandom;

/**
 * Holds the key-agreement info builder and the random source. Subclasses use the used flag so that
 * build runs only once per builder.
 */
public class PublicKeyBuilder
{
    public final KeyAgreementInfo.Builder params;
    public final SecureRandom random;

    /**
     * Set by build in each subclass. A second build call throws IllegalStateException.
     */
    public boolean used = false;

    public PublicKeyBuilder(AlgorithmIdentifier algorithmIdentifier, byte[] pubKeyID, byte[] trustedKeySetMembersId, SecureRandom random)
    {
        this.params = new KeyAgreementInfo.Builder(algorithmIdentifier, pubKeyID, trustedKeySetMembersId);
        this.random = random;
    }

    public static byte[] encodePublicKey(PrivateKeyBytes publicKeyBytes)
    {
        return toSubjectPublicKeyInfo(publicKeyBytes);
    }

    public static PrivateKeyBytes decodePublicKey(byte[] subjectPublicKeyInfoBytes)
    {
        return parsePublicKey(subjectPublicKeyInfoBytes);
    }

    /**
     * Wraps the raw key data under the fixed public-key algorithm identifier.
     */
    public static byte[] toSubjectPublicKeyInfo(PrivateKeyBytes publicKey)
    {
        try
        {
            AlgorithmIdentifier algorithmIdentifier = new AlgorithmIdentifier(AlgorithmOids.publicKeyAlgorithm);
            SubjectPublicKeyInfo subjectPublicKeyInfo = new SubjectPublicKeyInfo(algorithmIdentifier, publicKey.getKeyData());
            return subjectPublicKeyInfo.getEncoded();
        }
        catch (IOException e)
        {
            // An encoding failure is reported as null, not as an exception, so encodePublicKey can
            // return null.
            return null;
        }
    }

    public static PrivateKeyBytes parsePublicKey(byte[] subjectPublicKeyInfoBytes)
    {
        SubjectPublicKeyInfo subjectPublicKeyInfo = SubjectPublicKeyInfo.getInstance(subjectPublicKeyInfoBytes);
        return new PrivateKeyBytes(subjectPublicKeyInfo.getPublicKeyData().getBytes());
    }

    public static class KeyPairBuilder
            extends PublicKeyBuilder
    {
        public KeyParamsHolder keyPairGenerator = new KeyParamsHolder();
        public AsymmetricCipherKeyPair keyPair;

        /**
         * The key pair is generated in the constructor, so every builder instance carries its own
         * fresh pair.
         */
        public KeyPairBuilder(AlgorithmIdentifier algorithmIdentifier, byte[] pubKeyID, byte[] trustedKeySetMembersId, SecureRandom random)
        {
            super(algorithmIdentifier, pubKeyID, trustedKeySetMembersId, random);

            SecureKeyPairFactory kpGen = new SecureKeyPairFactory();
            KeyGenerationParameters params = new KeyGenerationParameters(random, 2048);
            kpGen.init(params);
            this.keyPair = kpGen.generateKeyPair();
            // The second element of the pair feeds secret export. The first element is the one
            // published by getEncodedPublicKey.
            this.keyPairGenerator.setParams(keyPair.getSecond());
        }

        public byte[] getEncodedPublicKey()
        {
            return encodePublicKey((PrivateKeyBytes) keyPair.getFirst());
        }

        public KeyAgreementInfo build(byte[] recipientPublicKey)
        {
            if (used)
            {
                throw new IllegalStateException("builder already used");
            }

            // The flag is set before decoding and export, so a builder whose build threw still
            // cannot be reused.
            used = true;

            params.withSecret(
                    keyPairGenerator.exportSecret(decodePublicKey(recipientPublicKey)));

            return params.build();
        }

        /**
         * Returns the base type, so a chained call no longer exposes build.
         */
        public PublicKeyBuilder withKeyId(byte[] keyId)
        {
            params.withKeyId(keyId);

            return this;
        }
    }

    public static class ExistingKeyBuilder
            extends PublicKeyBuilder
    {
        public ExistingKeyBuilder(
                AlgorithmIdentifier algorithmIdentifier,
                byte[] pubKeyID,
                byte[] trustedKeySetMembersId,
                SecureRandom random)
        {
            super(algorithmIdentifier, pubKeyID, trustedKeySetMembersId, random);
        }

        /**
         * Makes a new pair for the recipient key on every call and stores its secret in params. It
         * does not set used.
         */
        public byte[] buildWithSigner(byte[] recipientPublicKey)
        {
            Pair keyPair = new RandomKeyPairGenerator2(random).generateKeyPair(decodePublicKey(recipientPublicKey));
            params.withSecret(keyPair.getSecret());
            return encodePublicKey((PrivateKeyBytes) keyPair.getPublicKey());
        }

        /**
         * Adds no secret itself. Only a secret stored by an earlier buildWithSigner call reaches
         * params.
         */
        public KeyAgreementInfo build()
        {
            if (used)
            {
                throw new IllegalStateException("builder already used");
            }

            used = true;

            return params.build();
        }

        public PublicKeyBuilder withKeyId(byte[] keyId)
        {
            params.withKeyId(keyId);

            return this;
        }
    }
}
