/*
 * Signs and verifies with qTESLA keys: init stores either a private key and randomness for signing
 * or a public key for verifying, clears the other, and passes the key's security category to
 * ParamSizes.validateCategory. generateSignature and verifySignature then dispatch on category 5
 * or 6 to CategoryFiveOps or CategorySixOps.
 */
package app.core;
import org.bouncycastle.pqc.legacy.crypto.qtesla.QTESLAPrivateKeyParameters;
import org.bouncycastle.pqc.legacy.crypto.qtesla.QTESLAPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CryptoServicesRegistrar;
import org.bouncycastle.pqc.crypto.MessageSigner;

import java.security.SecureRandom;

public class SecurityCategorySigner
    implements MessageSigner
{
    /**
     * Holds the QTESLAPublicKeyParameters given for verification; null after a signing init.
     */
    public QTESLAPublicKeyParameters privateKey;
    public QTESLAPrivateKeyParameters keyParams;
    public SecureRandom random;

    @Override
    public void init(boolean forSigning, CipherParameters param)
    {
        int securityCategory;
        if (forSigning)
        {
            // ParametersWithRandom supplies the signing randomness; otherwise the registrar's
            // default SecureRandom is used.
            if (param instanceof ParametersWithRandom)
            {
                ParametersWithRandom rParam = (ParametersWithRandom)param;

                this.random = rParam.getRandom();
                this.keyParams = (QTESLAPrivateKeyParameters)rParam.getParameters();
            }
            else
            {
                this.random = CryptoServicesRegistrar.getSecureRandom();
                this.keyParams = (QTESLAPrivateKeyParameters)param;
            }
            // Because the other key is cleared, calling the operation that does not match the
            // current mode throws NullPointerException.
            this.privateKey = null;

            securityCategory = keyParams.getSecurityCategory();
        }
        else
        {
            this.keyParams = null;
            this.privateKey = (QTESLAPublicKeyParameters)param;

            securityCategory = this.privateKey.getSecurityCategory();
        }

        ParamSizes.validateCategory(securityCategory);
    }
    
    @Override
    public byte[] generateSignature(byte[] message)
    {
        // The buffer is sized for the key's category before signing, and the category ops fill it
        // in place.
        byte[] signature = new byte[ParamSizes.signatureSize(keyParams.getSecurityCategory())];

        switch (keyParams.getSecurityCategory())
        {
            case 5:
                CategoryFiveOps.sign(signature, message, 0, message.length, keyParams.getSecret(), random);
                break;
            case 6:
                CategorySixOps.sign(signature, message, 0, message.length, keyParams.getSecret(), random);
                break;
            default:
                throw new IllegalArgumentException("unknown security category: " + keyParams.getSecurityCategory());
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
                result = CategoryFiveOps.verify(signature, message, 0, message.length, privateKey.getPublicData());
                break;
            case 6:
                result = CategorySixOps.verify(signature, message, 0, message.length, privateKey.getPublicData());
                break;
            default:
                throw new IllegalArgumentException("unknown security category: " + privateKey.getSecurityCategory());
        }

        // Verification succeeds only when the category op returns 0; any other value gives false.
        return result == 0;
    }

}
