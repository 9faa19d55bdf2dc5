/*
 * Maps algorithm identifiers to Bouncy Castle lightweight primitives by exact OID comparison,
 * checked one after another. getPrf turns an HMAC pseudo-random function identifier into the plain
 * digest it is built on, and reports an unknown one with an unchecked IllegalArgumentException.
 * createWrapper puts the block cipher of a CBC content algorithm inside an RFC 3211 wrap engine,
 * and reports an unknown one as a checked CMSException.
 */
package app.core;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.crypto.ExtendedDigest;
import org.bouncycastle.crypto.Wrapper;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA224Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA384Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.engines.RC2Engine;
import org.bouncycastle.crypto.engines.RFC3211WrapEngine;

/**
 * The digest behind a PBKDF2 pseudo-random function, and the RFC 3211 key wrapper for a key
 * encryption algorithm.
 */
public final class CipherHelper {
    /**
     * Returns a new digest on each call, so callers never share digest state; for example,
     * id_hmacWithSHA256 gives a SHA256Digest.
     */
    public static ExtendedDigest getPrf(AlgorithmIdentifier prf) {
        ASN1ObjectIdentifier oid = prf.getAlgorithm();
        if (PKCSObjectIdentifiers.id_hmacWithSHA1.equals(oid)) {
            return new SHA1Digest();
        }
        if (PKCSObjectIdentifiers.id_hmacWithSHA224.equals(oid)) {
            return new SHA224Digest();
        }
        if (PKCSObjectIdentifiers.id_hmacWithSHA256.equals(oid)) {
            return new SHA256Digest();
        }
        if (PKCSObjectIdentifiers.id_hmacWithSHA384.equals(oid)) {
            return new SHA384Digest();
        }
        if (PKCSObjectIdentifiers.id_hmacWithSHA512.equals(oid)) {
            return new SHA512Digest();
        }
        throw new IllegalArgumentException("unknown PRF: " + oid);
    }

    public static Wrapper createWrapper(ASN1ObjectIdentifier algorithm) throws CMSException {
        // The three AES key sizes share one branch: the engine takes its key length from the key
        // given when the wrapper is initialised.
        if (NISTObjectIdentifiers.id_aes128_CBC.equals(algorithm) || NISTObjectIdentifiers.id_aes192_CBC.equals(algorithm)
            || NISTObjectIdentifiers.id_aes256_CBC.equals(algorithm)) {
            return new RFC3211WrapEngine(new AESEngine());
        }
        if (PKCSObjectIdentifiers.des_EDE3_CBC.equals(algorithm)) {
            return new RFC3211WrapEngine(new DESedeEngine());
        }
        if (OIWObjectIdentifiers.desCBC.equals(algorithm)) {
            return new RFC3211WrapEngine(new DESEngine());
        }
        if (PKCSObjectIdentifiers.RC2_CBC.equals(algorithm)) {
            return new RFC3211WrapEngine(new RC2Engine());
        }
        // Any algorithm outside the AES, triple DES, DES and RC2 CBC identifiers above ends here.
        throw new CMSException("cannot recognise wrapper: " + algorithm);
    }
}
