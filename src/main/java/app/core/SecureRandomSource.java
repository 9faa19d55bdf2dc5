/*
 * Adapts a SecureRandom into a Bouncy Castle EntropySourceProvider. Each get call returns a new
 * EntropySource. That source reports the requested bit size and the prediction-resistance flag
 * fixed at construction, and draws its bytes from the shared SecureRandom on every getEntropy
 * call.
 */
package app.core;
import org.bouncycastle.crypto.prng.EntropySource;
import org.bouncycastle.crypto.prng.EntropySourceProvider;

import java.security.SecureRandom;

import org.bouncycastle.crypto.prng.SP800SecureRandom;
import org.bouncycastle.crypto.prng.X931SecureRandom;

public class SecureRandomSource implements EntropySourceProvider {
    public final SecureRandom random;
    public final boolean predictionResistant;

    public SecureRandomSource(SecureRandom random, boolean predictionResistant) {
        this.random = random;
        this.predictionResistant = predictionResistant;
    }

    @Override
    public EntropySource get(final int bitsRequired) {
        return new EntropySource() {
            @Override
            public int entropySize() {
                return bitsRequired;
            }

            @Override
            public boolean isPredictionResistant() {
                return predictionResistant;
            }

            @Override
            public byte[] getEntropy() {
                if (random instanceof SP800SecureRandom || random instanceof X931SecureRandom) {
                    // Bits round up to whole bytes: 12 bits give (12+7)/8 = 2 bytes, and 256 bits
                    // give 32. The two deterministic generator types are read through nextBytes,
                    // while any other source uses generateSeed.
                    byte[] rv = new byte[(bitsRequired + 7) / 8];

                    random.nextBytes(rv);

                    return rv;
                }

                return random.generateSeed((bitsRequired + 7) / 8);
            }
        };
    }
}
