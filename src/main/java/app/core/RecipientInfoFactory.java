/*
 * Declares three unwrapper factories, one per kind of recipient key: an asymmetric unwrapper for a
 * private key, a symmetric unwrapper for a SecretKey, and a KTS unwrapper for a private key with
 * two extra byte arrays. Each takes the algorithm identifier the unwrapper works with.
 */
package app.core;

import java.security.PrivateKey;

import javax.crypto.SecretKey;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.operator.SymmetricKeyUnwrapper;
import org.bouncycastle.operator.jcajce.JceAsymmetricKeyUnwrapper;
import org.bouncycastle.operator.jcajce.JceKTSKeyUnwrapper;

/**
 * Creates the key unwrappers that CMS recipients use, all from one JCA provider choice.
 */
public interface RecipientInfoFactory {
    JceAsymmetricKeyUnwrapper createKeyTransGenerator(AlgorithmIdentifier algorithmIdentifier, PrivateKey key);

    SymmetricKeyUnwrapper createKekGenerator(AlgorithmIdentifier algorithmIdentifier, SecretKey kek);

    JceKTSKeyUnwrapper createKeyAgreeGenerator(AlgorithmIdentifier algorithmIdentifier, PrivateKey key, byte[] ukmBytes, byte[] userKeyMaterialAlgorithmBytes);
}
