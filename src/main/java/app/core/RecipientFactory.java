/*
 * Creates Bouncy Castle JCA key unwrappers for key transport, key-encryption keys and key
 * agreement, each tied to the provider named at construction. Asymmetric private keys pass through
 * DefaultOperatorFactory.convertKey before use, while the secret key is passed in as given.
 */
package app.core;

import java.security.PrivateKey;

import javax.crypto.SecretKey;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.operator.SymmetricKeyUnwrapper;
import org.bouncycastle.operator.jcajce.JceAsymmetricKeyUnwrapper;
import org.bouncycastle.operator.jcajce.JceKTSKeyUnwrapper;
import org.bouncycastle.operator.jcajce.JceSymmetricKeyUnwrapper;

/**
 * Key unwrappers from the JCA provider with the given name.
 */
public class RecipientFactory extends org.bouncycastle.jcajce.util.NamedJcaJceHelper implements RecipientInfoFactory {
    /**
     * providerName is kept by the base helper and read by every factory method below.
     */
    public RecipientFactory(String providerName) {
        super(providerName);
    }

    @Override
    public JceAsymmetricKeyUnwrapper createKeyTransGenerator(AlgorithmIdentifier algorithmIdentifier, PrivateKey key) {
        // setProvider returns the unwrapper itself, so the configured object is returned directly.
        return new JceAsymmetricKeyUnwrapper(algorithmIdentifier, DefaultOperatorFactory.convertKey(key)).setProvider(providerName);
    }

    @Override
    public SymmetricKeyUnwrapper createKekGenerator(AlgorithmIdentifier algorithmIdentifier, SecretKey kek) {
        return new JceSymmetricKeyUnwrapper(algorithmIdentifier, kek).setProvider(providerName);
    }

    @Override
    public JceKTSKeyUnwrapper createKeyAgreeGenerator(AlgorithmIdentifier algorithmIdentifier, PrivateKey key, byte[] ukmBytes, byte[] userKeyMaterialAlgorithmBytes) {
        // ukmBytes and userKeyMaterialAlgorithmBytes are handed to the unwrapper unchanged.
        return new JceKTSKeyUnwrapper(algorithmIdentifier, DefaultOperatorFactory.convertKey(key), ukmBytes, userKeyMaterialAlgorithmBytes).setProvider(providerName);
    }
}
