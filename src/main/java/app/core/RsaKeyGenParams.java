/*
 * Carries Diffie-Hellman parameters with a random source for key generation, using the prime's bit
 * length as the strength.
 */
package app.core;
import org.bouncycastle.crypto.params.DHParameters;
import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

public class RsaKeyGenParams extends KeyGenerationParameters {
    public DHParameters params;

    public RsaKeyGenParams(
            DHParameters params,
            SecureRandom random) {
        // A 2048-bit P gives strength 2048; null params throws here.
        super(random, params.getP().bitLength());
        this.params = params;
    }

    public DHParameters getParams() {
        return this.params;
    }
}
