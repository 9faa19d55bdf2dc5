/*
 * Key pair generator built on the Bouncy Castle AsymmetricCipherKeyPairGenerator interface. init
 * stores the random source and security category from qTESLA generation parameters and must run
 * before generation. generateKeyPair sizes a shared-secret buffer and a cipher-text buffer for
 * that category and passes them to the category 5 or 6 routine. It then wraps the buffers as
 * qTESLA public and private key parameters; any other category throws IllegalArgumentException.
 */
package app.core;
import org.bouncycastle.pqc.legacy.crypto.qtesla.QTESLAKeyGenerationParameters;
import org.bouncycastle.pqc.legacy.crypto.qtesla.QTESLAPrivateKeyParameters;
import org.bouncycastle.pqc.legacy.crypto.qtesla.QTESLAPublicKeyParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

public final class SecureKeyGenerator implements org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator {
    public SecureRandom random;
    public int securityCategory;

    @Override
    public AsymmetricCipherKeyPair generateKeyPair() {
        var cipherText = allocateCipherText(securityCategory);
        var sharedSecret = allocateSharedSecret(securityCategory);
        final var category = securityCategory;

        switch (category) {
            case 5 -> {
                CategoryFiveOps.encapsulate(sharedSecret, cipherText, random);
            }
            case 6 -> {
                CategorySixOps.encapsulate(sharedSecret, cipherText, random);
            }
            default -> throw new IllegalArgumentException(
                    "unknown security category: " + securityCategory);
        }

        // The shared-secret buffer becomes the public part and the cipher-text buffer the private
        // part, both tagged with the same category.
        return new AsymmetricCipherKeyPair(
                new QTESLAPublicKeyParameters(securityCategory, sharedSecret),
                new QTESLAPrivateKeyParameters(securityCategory, cipherText));
    }

    @Override
    public void init(KeyGenerationParameters params) {
        // Any other KeyGenerationParameters type throws ClassCastException.
        var secParams = (QTESLAKeyGenerationParameters) params;
        this.random = secParams.getRandom();
        this.securityCategory = secParams.getSecurityCategory();
    }

    public final byte[] allocateCipherText(final int securityCategory) {
        return new byte[ParamSizes.getCipherTextSize(securityCategory)];
    }

    public final byte[] allocateSharedSecret(final int securityCategory) {
        return new byte[ParamSizes.getSharedSecretSize(securityCategory)];
    }
}
