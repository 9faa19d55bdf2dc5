/*
 * Builds BouncyCastle key unwrappers for the three recipient kinds of RecipientInfoFactory: key
 * transport, key-encryption key and key agreement. Both private-key paths pass the key through
 * convertKey first, so an annotated key reaches the JCA unwrapper as the plain key it wraps.
 */
package app.core;

import java.security.PrivateKey;

import javax.crypto.SecretKey;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.jcajce.util.AnnotatedPrivateKey;
import org.bouncycastle.operator.SymmetricKeyUnwrapper;
import org.bouncycastle.operator.jcajce.JceAsymmetricKeyUnwrapper;
import org.bouncycastle.operator.jcajce.JceKTSKeyUnwrapper;
import org.bouncycastle.operator.jcajce.JceSymmetricKeyUnwrapper;

/**
 * Key unwrappers from the default JCA providers.
 */
public class DefaultOperatorFactory extends org.bouncycastle.jcajce.util.DefaultJcaJceHelper implements RecipientInfoFactory {
    @Override
    public JceAsymmetricKeyUnwrapper createKeyTransGenerator(AlgorithmIdentifier algorithmIdentifier, PrivateKey key) {
        return new JceAsymmetricKeyUnwrapper(algorithmIdentifier, convertKey(key));
    }

    @Override
    public SymmetricKeyUnwrapper createKekGenerator(AlgorithmIdentifier algorithmIdentifier, SecretKey kek) {
        // A secret key has no annotation wrapper here, so kek is passed on as given.
        return new JceSymmetricKeyUnwrapper(algorithmIdentifier, kek);
    }

    @Override
    public JceKTSKeyUnwrapper createKeyAgreeGenerator(AlgorithmIdentifier algorithmIdentifier, PrivateKey key, byte[] ukmBytes, byte[] userKeyMaterialAlgorithmBytes) {
        return new JceKTSKeyUnwrapper(algorithmIdentifier, convertKey(key), ukmBytes, userKeyMaterialAlgorithmBytes);
    }

    /**
     * The plain private key inside any annotations.
     */
    public static PrivateKey convertKey(PrivateKey key) {
        // Recurses until the key is no longer an AnnotatedPrivateKey, so nested annotations are
        // all stripped; a null key fails the instanceof test and comes back as null.
        return key instanceof AnnotatedPrivateKey ? convertKey(((AnnotatedPrivateKey) key).getKey()) : key;
    }
}
