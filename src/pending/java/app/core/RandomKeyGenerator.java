package app.core;
import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

public class RandomKeyGenerator extends KeyGenerationParameters {
    public RandomKeyGenerator(SecureRandom random, GroupParameters parameters) {
        super(random, keySizeOf(parameters));
        this.keyParameters = parameters;
    }

    /**
     * Uses the strength when it is non-zero, otherwise the modulus size. For example, strength 0
     * with a 2048-bit modulus gives 2048.
     */
    public static int keySizeOf(GroupParameters parameters) {
        return parameters.getStrength() != 0 ? parameters.getStrength() : parameters.getModulus().bitLength();
    }

    public GroupParameters getKeyParameters() {
        return this.keyParameters;
    }

    public GroupParameters keyParameters;
}
