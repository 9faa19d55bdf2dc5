package app.core;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;

import java.security.SecureRandom;

public class RandomKeyPairGenerator2 implements AsymmetricKeyGenerator {
    public final SecureRandom random;

    public RandomKeyPairGenerator2(SecureRandom random) {
        this.random = random;
    }

    @Override
    public AsymmetricCipherKeyPair generateKeyPair(BaseOptions keyGenerationParameters) {
        // The options must be a PrivateKeyBytes; any other BaseOptions type throws
        // ClassCastException here.
        PrivateKeyBytes dhKeyGenerationParameters = (PrivateKeyBytes) keyGenerationParameters;

        byte[] sharedValue = new byte[32];
        byte[] publicData = new byte[2048];

        // Both buffers are filled in one call, using the iteration count from the options.
        KeyGenUtil.fillKeyMaterial(this.random, sharedValue, publicData, dhKeyGenerationParameters.iterations);

        return new AsymmetricCipherKeyPair(new PrivateKeyBytes(publicData), sharedValue);
    }

    @Override
    public AsymmetricCipherKeyPair generateKeyPairWithParams(BaseOptions keyGenerationParameters) {
        return generateKeyPair(keyGenerationParameters);
    }
}
