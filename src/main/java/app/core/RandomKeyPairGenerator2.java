/*
 * Produces one side of a key exchange from the other party's public data. It allocates a 32-byte
 * shared value and a 2048-byte public data buffer, passes them to KeyGenUtil, and returns both in
 * an ExchangePair.
 */
package app.core;
import org.bouncycastle.pqc.crypto.newhope.NHPublicKeyParameters;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import org.bouncycastle.pqc.crypto.ExchangePair;

import java.security.SecureRandom;

public class RandomKeyPairGenerator2 implements org.bouncycastle.pqc.crypto.ExchangePairGenerator {
    public final SecureRandom random;

    public RandomKeyPairGenerator2(SecureRandom random) {
        this.random = random;
    }

    @Override
    public ExchangePair generateExchange(AsymmetricKeyParameter keyGenerationParameters) {
        // The options must be a NHPublicKeyParameters; any other AsymmetricKeyParameter type throws
        // ClassCastException here.
        NHPublicKeyParameters dhKeyGenerationParameters = (NHPublicKeyParameters) keyGenerationParameters;

        byte[] sharedValue = new byte[32];
        byte[] publicData = new byte[2048];

        // Both buffers, the stored random source and the peer's public data are handed to
        // KeyGenUtil. Every call allocates fresh buffers.
        KeyGenUtil.fillKeyMaterial(this.random, sharedValue, publicData, dhKeyGenerationParameters.getPubData());

        return new ExchangePair(new NHPublicKeyParameters(publicData), sharedValue);
    }

    public ExchangePair generateKeyPairWithParams(AsymmetricKeyParameter keyGenerationParameters) {
        // Only delegates to generateExchange.
        return generateExchange(keyGenerationParameters);
    }
}
