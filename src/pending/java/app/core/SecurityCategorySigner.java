package app.core;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.SecureRandomProvider;
import org.bouncycastle.tls.SignatureScheme;

import java.security.SecureRandom;

public class SecurityCategorySigner
    implements SignatureScheme
{
    public PublicKey2 privateKey;
    public CategoryKey keyParams;
    public SecureRandom random;

    @Override
    public void init(boolean forSigning, CipherParameters param)
    {
        int securityCategory;
        // Only one of keyParams and privateKey is set, matching the mode chosen here.
        if (forSigning)
        {
            if (param instanceof ParametersWithRandom)
            {
                ParametersWithRandom rParam = (ParametersWithRandom)param;

                this.random = rParam.getRandom();
                this.keyParams = (CategoryKey)rParam.getParameters();
            }
            else
            {
                this.random = SecureRandomProvider.getSecureRandom();
                this.keyParams = (CategoryKey)param;
            }
            this.privateKey = null;

            securityCategory = keyParams.getKeySize();
        }
        else
        {
            this.keyParams = null;
            this.privateKey = (PublicKey2)param;

            securityCategory = this.privateKey.getSecurityCategory();
        }

        // The category is checked once, before any signing or verification.
        ParamSizes.validateCategory(securityCategory);
    }
    
    @Override
    public byte[] generateSignature(byte[] message)
    {
        // The signature buffer is sized from the category before dispatch.
        byte[] signature = new byte[ParamSizes.signatureSize(keyParams.getKeySize())];

        switch (keyParams.getKeySize())
        {
            case 5:
                CategoryFiveOps.sign(signature, message, 0, message.length, keyParams.getKeyBytes(), random);
                break;
            case 6:
                CategorySixOps.sign(signature, message, 0, message.length, keyParams.getKeyBytes(), random);
                break;
            default:
                throw new IllegalArgumentException("unknown security category: " + keyParams.getKeySize());
        }
        
        return signature;
    }
    
    @Override
    public boolean verifySignature(byte[] signature, byte[] message)
    {
        int result;
        switch (privateKey.getSecurityCategory())
        {
            case 5:
                result = CategoryFiveOps.verify(signature, message, 0, message.length, privateKey.getEncoded());
                break;
            case 6:
                result = CategorySixOps.verify(signature, message, 0, message.length, privateKey.getEncoded());
                break;
            default:
                throw new IllegalArgumentException("unknown security category: " + privateKey.getSecurityCategory());
        }

        // A zero result from verify means the signature is valid.
        return result == 0;
    }

}
