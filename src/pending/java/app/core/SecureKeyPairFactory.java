package app.core;

import java.security.SecureRandom;

public class SecureKeyPairFactory
    implements AsymmetricKeyGenerator {
    public SecureRandom random;

    @Override
    public Pair2
    generateKeyPair() {
        // Relies on initialize having set random; until then the field is null.
        byte[] secretBytes = new byte[1824];
        short[] loc = new short[1024];
        KeyGenUtil.generateKeys(random, secretBytes, loc);
        return new Pair2(new PrivateKeyBytes(secretBytes), new KeyParams(loc));
    }

    @Override
    public void
    initialize(CipherParams arg1) {
        this.random = arg1.getRandom();
    }
}
