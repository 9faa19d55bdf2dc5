/*
 * Wraps three Bouncy Castle factory calls for CRMF: a key generator for an algorithm, an
 * encryption algorithm identifier with generated parameters, and a content cipher set up from a
 * key and an identifier. Only IllegalArgumentException is turned into CRMFException, keeping its
 * message and cause; other exceptions pass through.
 */
package app.core;

import java.security.SecureRandom;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cert.crmf.CRMFException;
import org.bouncycastle.crypto.CipherKeyGenerator;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.util.AlgorithmIdentifierFactory;
import org.bouncycastle.crypto.util.CipherKeyGeneratorFactory;

/**
 * Key generators, algorithm identifiers and content ciphers for CRMF encryption, with the
 * library's argument errors reported as CRMFException.
 */
public class CrmfFactory {
    public CipherKeyGenerator generateKeyPair(ASN1ObjectIdentifier algorithm, SecureRandom random) throws CRMFException {
        try {
            return CipherKeyGeneratorFactory.createKeyGenerator(algorithm, random);
        } catch (IllegalArgumentException e) {
            throw new CRMFException(e.getMessage(), e);
        }
    }

    /**
     * The identifier for the algorithm with fresh parameters (such as an IV) sized for the key.
     */
    public AlgorithmIdentifier createAlgorithmIdentifier(ASN1ObjectIdentifier algorithm, KeyParameter key, SecureRandom random) throws CRMFException {
        try {
            // The key length in bits is the key's byte length times 8; for example, a 16-byte key
            // asks for a 128-bit algorithm identifier.
            return AlgorithmIdentifierFactory.generateEncryptionAlgID(algorithm, key.getKey().length * 8, random);
        } catch (IllegalArgumentException e) {
            throw new CRMFException(e.getMessage(), e);
        }
    }

    public static Object createEncryptor(boolean forEncryption, CipherParameters key, AlgorithmIdentifier algorithm) throws CRMFException {
        try {
            // The cipher comes back typed as Object, and forEncryption chooses between encrypting
            // and decrypting.
            return org.bouncycastle.crypto.util.CipherFactory.createContentCipher(forEncryption, key, algorithm);
        } catch (IllegalArgumentException e) {
            throw new CRMFException(e.getMessage(), e);
        }
    }
}
