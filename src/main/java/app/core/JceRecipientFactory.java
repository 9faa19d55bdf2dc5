/*
 * Creates key unwrappers for key transport, KEK and key agreement recipients. Each unwrapper is
 * set to the provider given to the constructor, which ProviderJcaJceHelper keeps in its provider
 * field.
 */
package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.operator.SymmetricKeyUnwrapper;

import java.security.PrivateKey;
import java.security.Provider;

import javax.crypto.SecretKey;

public class JceRecipientFactory extends org.bouncycastle.jcajce.util.ProviderJcaJceHelper implements RecipientInfoFactory
{
    public JceRecipientFactory(Provider provider)
    {
        super(provider);
    }

    @Override
    public org.bouncycastle.operator.jcajce.JceAsymmetricKeyUnwrapper createKeyTransGenerator(AlgorithmIdentifier algorithmIdentifier, PrivateKey key)
    {
        // Private keys pass through DefaultOperatorFactory.convertKey before use, as in the key-agreement path.
        // The KEK path takes its secret key as given.
        key = DefaultOperatorFactory.convertKey(key);
        return new org.bouncycastle.operator.jcajce.JceAsymmetricKeyUnwrapper(algorithmIdentifier, key).setProvider(provider);
    }

    @Override
    public SymmetricKeyUnwrapper createKekGenerator(AlgorithmIdentifier algorithmIdentifier, SecretKey kek)
    {
        // Each call builds a new unwrapper, so separate recipients share no unwrapper state.
        return new org.bouncycastle.operator.jcajce.JceSymmetricKeyUnwrapper(algorithmIdentifier, kek).setProvider(provider);
    }

    @Override
    public org.bouncycastle.operator.jcajce.JceKTSKeyUnwrapper createKeyAgreeGenerator(AlgorithmIdentifier algorithmIdentifier, PrivateKey key,
            byte[] ukmBytes, byte[] userKeyMaterialAlgorithmBytes)
    {
        // ukmBytes and userKeyMaterialAlgorithmBytes are passed to the unwrapper unchanged.
        key = DefaultOperatorFactory.convertKey(key);
        return new org.bouncycastle.operator.jcajce.JceKTSKeyUnwrapper(algorithmIdentifier, key, ukmBytes, userKeyMaterialAlgorithmBytes).setProvider(provider);
    }
}
