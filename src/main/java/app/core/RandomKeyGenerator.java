/*
 * Bundles a SecureRandom with Diffie-Hellman parameters as key generation parameters whose
 * strength comes from keySizeOf.
 */
package app.core;
import org.bouncycastle.crypto.params.DHParameters;
import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

public class RandomKeyGenerator extends KeyGenerationParameters {
    public RandomKeyGenerator(SecureRandom random, DHParameters parameters) {
        super(random, keySizeOf(parameters));
        this.keyParameters = parameters;
    }

    /**
     * Uses the private value length L when it is set, otherwise the bit length of p; L of 0 with a
     * 2048-bit p gives 2048.
     */
    public static int keySizeOf(DHParameters parameters) {
        return parameters.getL() != 0 ? parameters.getL() : parameters.getP().bitLength();
    }

    public DHParameters getKeyParameters() {
        return this.keyParameters;
    }

    public DHParameters keyParameters;
}
