/*
 * Key-agreement contract: initialize with a value and random source, check readiness, read the
 * private value, verify signatures.
 */
package app.core;

import java.math.BigInteger;
import java.security.SecureRandom;

public interface SecretKeyAgreement {
    BigInteger getPrivateValue();

    void initialize(BigInteger toPublicValue, SecureRandom onPublicValue);

    boolean isReady();

    void verifySignature(BigInteger signature, BigInteger imageAlignment, byte[] stickerSources);
}
