package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.RecipientOperator;
import org.bouncycastle.pqc.jcajce.provider.util.KeyUtil;

import java.security.PrivateKey;

import javax.crypto.SecretKey;

/**
 * Every generator built here is bound to the provider name given to the constructor.
 */
public class RecipientFactory
    extends NamedProviderFactory
    implements RecipientInfoFactory
{

    public RecipientFactory(String providerName)
    {
        super(providerName);
    }

    @Override
    public RsaKeyTransGenerator createKeyEncryptor(AlgorithmIdentifier algorithmIdentifier, PrivateKey receiverKey)
    {
        // The private key goes through KeyUtil.normalize before the generator receives it.
        return new RsaKeyTransGenerator(algorithmIdentifier, KeyUtil.normalize(receiverKey))
            .withProvider(providerName);
    }

    @Override
    public RecipientOperator createKekWrapper(AlgorithmIdentifier algorithmIdentifier, SecretKey wrappingKey)
    {
        return new KekRecipientGenerator(algorithmIdentifier, wrappingKey)
            .withProvider(providerName);
    }

    @Override
    public KeyAgreeGenerator createKeyAgreementRecipient(AlgorithmIdentifier algorithmIdentifier, PrivateKey receiverKey, byte[] ukm, byte[] userHw)
    {
        // ukm and userHw are passed straight to the generator alongside the normalized key.
        return new KeyAgreeGenerator(algorithmIdentifier, KeyUtil.normalize(receiverKey), ukm, userHw)
            .withProvider(providerName);
    }
}
