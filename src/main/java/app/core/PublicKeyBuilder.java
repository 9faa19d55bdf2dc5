/*
 * Builds DER OtherInfo structures for key agreement over NewHope public keys. The outer class
 * holds the shared OtherInfo builder, the random source and a one-shot used flag, and its static
 * helpers convert NewHope public keys to and from SubjectPublicKeyInfo bytes. KeyPairBuilder makes
 * its own key pair and fills in the private info inside build from a recipient key.
 * ExistingKeyBuilder fills it in buildWithSigner and then finishes in build. Each instance yields
 * at most one OtherInfo.
 */
package app.core;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.KeyGenerationParameters;

import org.bouncycastle.pqc.crypto.ExchangePair;
import org.bouncycastle.crypto.util.DEROtherInfo;
import org.bouncycastle.pqc.crypto.newhope.NHPublicKeyParameters;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import java.io.IOException;
import java.security.SecureRandom;

public class PublicKeyBuilder
{
    public final DEROtherInfo.Builder params;
    public final SecureRandom random;

    /**
     * Each subclass's build sets this before doing any other work, so a second build throws
     * IllegalStateException even if the first one failed part way.
     */
    public boolean used = false;

    public PublicKeyBuilder(AlgorithmIdentifier algorithmIdentifier, byte[] pubKeyID, byte[] trustedKeySetMembersId, SecureRandom random)
    {
        // The three constructor inputs become the algorithm and the two party-info fields of the
        // OtherInfo; the supplementary fields are added later by the subclasses.
        this.params = new DEROtherInfo.Builder(algorithmIdentifier, pubKeyID, trustedKeySetMembersId);
        this.random = random;
    }

    public static byte[] encodePublicKey(NHPublicKeyParameters publicKeyBytes)
    {
        return toSubjectPublicKeyInfo(publicKeyBytes);
    }

    public static NHPublicKeyParameters decodePublicKey(byte[] subjectPublicKeyInfoBytes)
    {
        return parsePublicKey(subjectPublicKeyInfoBytes);
    }

    public static byte[] toSubjectPublicKeyInfo(NHPublicKeyParameters publicKey)
    {
        try
        {
            // Tags the key with the NewHope object identifier; parsePublicKey does not check this
            // identifier when it reads a key back.
            AlgorithmIdentifier algorithmIdentifier = new AlgorithmIdentifier(org.bouncycastle.pqc.asn1.PQCObjectIdentifiers.newHope);
            SubjectPublicKeyInfo subjectPublicKeyInfo = new SubjectPublicKeyInfo(algorithmIdentifier, publicKey.getPubData());
            return subjectPublicKeyInfo.getEncoded();
        }
        catch (IOException e)
        {
            // An encoding failure gives null instead of an exception, so callers of
            // encodePublicKey and getEncodedPublicKey may receive null.
            return null;
        }
    }

    public static NHPublicKeyParameters parsePublicKey(byte[] subjectPublicKeyInfoBytes)
    {
        SubjectPublicKeyInfo subjectPublicKeyInfo = SubjectPublicKeyInfo.getInstance(subjectPublicKeyInfoBytes);
        return new NHPublicKeyParameters(subjectPublicKeyInfo.getPublicKeyData().getBytes());
    }

    public static class KeyPairBuilder
            extends PublicKeyBuilder
    {
        public KeyParamsHolder keyPairGenerator = new KeyParamsHolder();
        public AsymmetricCipherKeyPair keyPair;

        public KeyPairBuilder(AlgorithmIdentifier algorithmIdentifier, byte[] pubKeyID, byte[] trustedKeySetMembersId, SecureRandom random)
        {
            super(algorithmIdentifier, pubKeyID, trustedKeySetMembersId, random);

            org.bouncycastle.pqc.crypto.newhope.NHKeyPairGenerator kpGen = new org.bouncycastle.pqc.crypto.newhope.NHKeyPairGenerator();
            // Generates the key pair in the constructor, so every construction pays for one key
            // generation; the private key then goes to the holder that build uses.
            KeyGenerationParameters params = new KeyGenerationParameters(random, 2048);
            kpGen.init(params);
            this.keyPair = kpGen.generateKeyPair();
            this.keyPairGenerator.setParams(keyPair.getPrivate());
        }

        public byte[] getEncodedPublicKey()
        {
            return encodePublicKey((NHPublicKeyParameters) keyPair.getPublic());
        }

        public DEROtherInfo build(byte[] recipientPublicKey)
        {
            if (used)
            {
                throw new IllegalStateException("builder already used");
            }

            used = true;

            // The holder's exportSecret result for the decoded recipient key becomes the
            // supplementary private info.
            params.withSuppPrivInfo(
                    keyPairGenerator.exportSecret(decodePublicKey(recipientPublicKey)));

            return params.build();
        }

        /**
         * Returns the instance typed as PublicKeyBuilder, so a chained build call needs a cast
         * back to the subclass.
         */
        public PublicKeyBuilder withKeyId(byte[] keyId)
        {
            params.withSuppPubInfo(keyId);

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

        public byte[] buildWithSigner(byte[] recipientPublicKey)
        {
            // Runs the exchange against the recipient key: the shared value goes into the
            // OtherInfo, and the encoded exchange public key is returned for the other side. Call
            // this before build so that the private info is set.
            ExchangePair keyPair = new org.bouncycastle.pqc.crypto.newhope.NHExchangePairGenerator(random).generateExchange(decodePublicKey(recipientPublicKey));
            params.withSuppPrivInfo(keyPair.getSharedValue());
            return encodePublicKey((NHPublicKeyParameters) keyPair.getPublicKey());
        }

        public DEROtherInfo build()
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
            params.withSuppPubInfo(keyId);

            return this;
        }
    }
}
