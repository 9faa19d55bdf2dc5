/*
 * Both public methods run the same RSA generation from the installed JCA providers, so the
 * encryption and signing pairs differ only in their fresh random keys.
 */
package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Makes the RSA key pairs of the secure-message benchmark.
 */
public final class KeyPairFactory {

    private KeyPairFactory() {
    }

    public static KeyPair createEncryptionPair(AlgorithmParameterSpec params) {
        return create(params);
    }

    public static KeyPair createSigningPair(AlgorithmParameterSpec params) {
        return create(params);
    }

    private static KeyPair create(AlgorithmParameterSpec params) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(params);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
            throw new IllegalStateException(e);
        }
    }
}
