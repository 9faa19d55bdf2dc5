package app.core;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

public class SecureKeyPairFactory
    implements AsymmetricKeyGenerator {
    public SecureRandom random;

    @Override
    public AsymmetricCipherKeyPair
    generateKeyPair() {
        // Relies on initialize having set random; until then the field is null.
        byte[] secretBytes = new byte[1824];
        short[] loc = new short[1024];
        KeyGenUtil.generateKeys(random, secretBytes, loc);
        return new AsymmetricCipherKeyPair(new PrivateKeyBytes(secretBytes), new KeyParams(loc));
    }

    @Override
    public void
    initialize(KeyGenerationParameters arg1) {
        this.random = arg1.getRandom();
    }
}
