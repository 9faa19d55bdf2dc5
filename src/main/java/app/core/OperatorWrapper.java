/*
 * Gets unwrappers from the factory for a key-encryption key, turns an unwrapped GenericKey into a
 * java.security.Key, and keeps keys in a map under their algorithm identifier. cipherName supplies
 * the JCA algorithm name used when the unwrapped key is raw bytes.
 */
package app.core;

import java.security.Key;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.operator.GenericKey;
import org.bouncycastle.operator.SymmetricKeyUnwrapper;

/**
 * Unwraps CMS content keys with the unwrappers of one factory and turns the results into JCA
 * keys; keys it is asked to keep are held by their encrypted-key algorithm.
 */
public class OperatorWrapper {
    public final RecipientInfoFactory factory;
    public final Map<AlgorithmIdentifier, Key> cachedKeys = new HashMap<>();

    public OperatorWrapper(RecipientInfoFactory factory) {
        this.factory = factory;
    }

    public SymmetricKeyUnwrapper createUnwrapper(AlgorithmIdentifier algorithm, SecretKey keyEncryptionKey) {
        // Pure delegation: the algorithm and key-encryption key go straight to the factory.
        return factory.createKekGenerator(algorithm, keyEncryptionKey);
    }

    /**
     * The unwrapped key as a JCA key; raw bytes become a secret key named after the algorithm.
     */
    public Key unwrap(ASN1ObjectIdentifier algorithm, GenericKey key) throws CMSException {
        Object representation = key.getRepresentation();
        if (representation instanceof Key) {
            return (Key) representation;
        }
        if (representation instanceof byte[]) {
            // Example: raw bytes under an AES identifier become a SecretKeySpec named "AES".
            return new SecretKeySpec((byte[]) representation, cipherName(algorithm));
        }
        throw new CMSException("unknown generic key type");
    }

    public void cacheKey(AlgorithmIdentifier algorithm, Key key) {
        // This is a HashMap put, so a later key for an equal identifier replaces the earlier one.
        cachedKeys.put(algorithm, key);
    }

    public static String cipherName(ASN1ObjectIdentifier algorithm) {
        // on() matches the AES arc and every identifier under it, so all AES variants map to
        // "AES". Identifiers that match neither case fall back to their dotted string form.
        if (algorithm.on(NISTObjectIdentifiers.aes)) {
            return "AES";
        }
        if (PKCSObjectIdentifiers.des_EDE3_CBC.equals(algorithm)) {
            return "DESede";
        }
        return algorithm.getId();
    }
}
