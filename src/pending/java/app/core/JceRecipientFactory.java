package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.RecipientOperator;
import org.bouncycastle.pqc.jcajce.provider.util.KeyUtil;

import java.security.PrivateKey;
import java.security.Provider;

import javax.crypto.SecretKey;

/**
 * Builds recipient generators that all get this factory's inherited helper, so every generator
 * uses the provider passed to the constructor.
 */
public class JceRecipientFactory extends ProviderBoundFactory implements RecipientInfoFactory
{
    public JceRecipientFactory(Provider provider)
    {
        super(provider);
    }

    @Override
    public RsaKeyTransGenerator createKeyTransGenerator(AlgorithmIdentifier algorithmIdentifier, PrivateKey key)
    {
        // Private keys pass through KeyUtil.convertKey before use, as in the key-agreement path.
        // The KEK path takes its secret key as given.
        key = KeyUtil.convertKey(key);
        return new RsaKeyTransGenerator(algorithmIdentifier, key).setHelper(helper);
    }

    @Override
    public RecipientOperator createKekGenerator(AlgorithmIdentifier algorithmIdentifier, SecretKey kek)
    {
        return new KekRecipientGenerator(algorithmIdentifier, kek).setHelper(helper);
    }

    @Override
    public KeyAgreeGenerator createKeyAgreeGenerator(AlgorithmIdentifier algorithmIdentifier, PrivateKey key,
            byte[] ukmBytes, byte[] userKeyMaterialAlgorithmBytes)
    {
        key = KeyUtil.convertKey(key);
        return new KeyAgreeGenerator(algorithmIdentifier, key, ukmBytes, userKeyMaterialAlgorithmBytes).setHelper(helper);
    }
}
