/*
 * Generates NewHope key pairs for Bouncy Castle. init stores the random source from the generation
 * parameters, and generateKeyPair passes it with fresh arrays to KeyGenUtil.generateKeys. The
 * filled 1824-byte array becomes the public key and the 1024-entry short array becomes the private
 * key.
 */
package app.core;
import org.bouncycastle.pqc.crypto.newhope.NHPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.newhope.NHPublicKeyParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

public class SecureKeyPairFactory
    implements org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator {
    public SecureRandom random;

    @Override
    public AsymmetricCipherKeyPair
    generateKeyPair() {
        // Relies on init having set random; until then the field is null.
        byte[] secretBytes = new byte[1824];
        short[] loc = new short[1024];
        KeyGenUtil.generateKeys(random, secretBytes, loc);
        return new AsymmetricCipherKeyPair(new NHPublicKeyParameters(secretBytes), new NHPrivateKeyParameters(loc));
    }

    @Override
    public void
    init(KeyGenerationParameters arg1) {
        // Only the random source is kept; any other settings in the parameters are ignored.
        this.random = arg1.getRandom();
    }
}
