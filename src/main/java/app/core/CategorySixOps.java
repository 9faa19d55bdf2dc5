/*
 * Fixes the category at 6 and forwards key generation, signing and verification to ParamSizes. The
 * caller's buffers, message range and random source pass through unchanged.
 */
package app.core;

import java.security.SecureRandom;

/**
 * qTESLA of security category 6 (see ParamSizes): key pair, signing and verifying.
 */
public final class CategorySixOps {
    public static void encapsulate(byte[] publicKey, byte[] privateKey, SecureRandom random) {
        ParamSizes.generateKeyPair(6, publicKey, privateKey, random);
    }

    public static void sign(byte[] signature, byte[] message, int off, int len, byte[] privateKey, SecureRandom random) {
        ParamSizes.sign(6, signature, message, off, len, privateKey, random);
    }

    /**
     * Returns the ParamSizes verification result as is, without interpreting it.
     */
    public static int verify(byte[] message, byte[] signature, int off, int len, byte[] publicKey) {
        return ParamSizes.verify(6, message, signature, off, len, publicKey);
    }
}
