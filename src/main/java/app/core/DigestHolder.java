/*
 * Bouncy Castle derivation function that also exposes its underlying digest.
 */
package app.core;

import org.bouncycastle.crypto.DerivationFunction;
import org.bouncycastle.crypto.Digest;

public interface DigestHolder extends DerivationFunction {
    Digest getDigest();
}
