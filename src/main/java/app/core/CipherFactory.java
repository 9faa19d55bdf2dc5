/*
 * Turns a CMS content-encryption algorithm identifier into a decrypting JCE cipher from one shared
 * Bouncy Castle provider instance. Any encoded parameters are first loaded into that provider's
 * AlgorithmParameters. Every security or encoding failure is rethrown as CMSException, with the
 * original as cause.
 */
package app.core;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.Provider;

import javax.crypto.Cipher;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Null;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Content decryption ciphers for CMS content encryption algorithms.
 */
public final class CipherFactory {
    /**
     * Passed explicitly to each getInstance call, so lookups use this instance whether or not it
     * is registered with the JCA.
     */
    public static final Provider PROVIDER = new BouncyCastleProvider();

    /**
     * A cipher in decrypt mode for the algorithm, with the parameters (such as the IV) that the
     * identifier carries.
     */
    public static Cipher createCipher(Key key, AlgorithmIdentifier algorithm) throws CMSException {
        try {
            String oid = algorithm.getAlgorithm().getId();
            Cipher cipher = Cipher.getInstance(oid, PROVIDER);
            ASN1Encodable params = algorithm.getParameters();
            // An absent or ASN.1 NULL parameter field means the cipher is set up from the key
            // alone, as for algorithms without an IV.
            if (params != null && !(params instanceof ASN1Null)) {
                AlgorithmParameters algParams = AlgorithmParameters.getInstance(oid, PROVIDER);
                algParams.init(params.toASN1Primitive().getEncoded(), "ASN.1");
                cipher.init(Cipher.DECRYPT_MODE, key, algParams);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, key);
            }
            return cipher;
        } catch (GeneralSecurityException | java.io.IOException e) {
            throw new CMSException("cannot create content cipher: " + e.getMessage(), e);
        }
    }
}
