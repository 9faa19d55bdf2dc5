/*
 * Runs the crypto workload once and checks that both cipher scores are positive. The combined
 * score must equal sqrt(aes^1.5 × sqrt(40 × sm4)) to a relative tolerance of 1e-9.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The crypto workload: AES and SM4 round trips over the benchmark's input, scored. */
public class EncryptionBenchmarkTest {
    @Test
    public void benchmarkScoresBothCiphersAndCombinesThem() throws Exception {
        EncryptionBenchmark.BenchmarkResult result = EncryptionBenchmark.INSTANCE.benchmark();
        assertTrue(result.getAesScoreValue() > 0);
        assertTrue(result.getSm4ScoreValue() > 0);
        // For aes = 100 and sm4 = 10 this gives 1000 × 20 = 20000, whose square root is about
        // 141.4.
        double expected = Math.pow(Math.pow(result.getAesScoreValue(), 1.5) * Math.pow(result.getSm4ScoreValue() * 40.0, 0.5), 0.5);
        assertEquals(expected, result.getScoreValue(), expected * 1e-9);
    }
}
