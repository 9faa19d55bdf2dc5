package app.core;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

/**
 * Parameters carrying a {@link SecureRandom}, a fixed strength of 8448 and an associated
 * {@link Digest} parameter set.
 */
public class KeyedRandom extends KeyGenerationParameters {

    public final Digest params;

    /**
     * @param sourceRandom the random source handed to the superclass
     * @param config       the parameter set returned by {@link #getParams()}
     */
    public KeyedRandom(SecureRandom sourceRandom, Digest config) {
        // Strength is always 8448 whatever config holds. The config is stored as given and
        // returned by getParams.
        super(sourceRandom, 8448);
        this.params = config;
    }

    /**
     * Returns the associated parameter set.
     */
    public Digest getParams() {
        return params;
    }
}
