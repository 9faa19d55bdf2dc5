package app.core;
import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

public final class ParameterizedRandom extends KeyGenerationParameters {
    /**
     * Kept as passed, with no null check; getParameters returns this same reference.
     */
    public final RandomParameters parameters;

    public ParameterizedRandom(RandomParameters parameters, SecureRandom random) {
        super(random, -1);

        this.parameters = parameters;
    }

    public RandomParameters getParameters() {
        return parameters;
    }
}
