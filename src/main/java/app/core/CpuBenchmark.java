/*
 * Runs a fixed number of rounds whose values feed into each other and times them with the
 * nanosecond clock. The rate goes into result, and a sum of the final values goes into checksum.
 */
package app.core;

import java.util.Arrays;

/**
 * Integer workload: rounds of integer arithmetic, array and record copies, a string compare and
 * branches; the result is thousands of rounds per second.
 */
public class CpuBenchmark {

    public static final int ROUNDS = 2000000;

    public double result;
    public int checksum;

    public void runBenchmark() {
        int[] array = new int[64];
        int[] record = new int[8];
        char[] text1 = "BENCHMARK PROGRAM, 1'ST STRING".toCharArray();
        char[] text2 = "BENCHMARK PROGRAM, 2'ND STRING".toCharArray();
        int a = 1, b = 2, c = 3, sum = 0;
        long start = System.nanoTime();
        for (int round = 1; round <= ROUNDS; round++) {
            // a | 1 is always odd, so the divisor is never zero.
            a = b * c / (a | 1) + round;
            b = (a ^ round) - c;
            c = ((b << 3) + (a >>> 2)) % 1000 + 1;
            array[round & 63] = a + c;
            record[round & 7] = array[(round + 7) & 63];
            int[] copy = Arrays.copyOf(record, 8);
            text2[19] = (char) ('A' + (round & 7));
            boolean equal = Arrays.equals(text1, text2);
            sum += (equal ? 1 : 0) + (copy[round & 7] > c ? 1 : -1);
        }
        // Clamped to at least one nanosecond, so the division below never divides by zero.
        long nanos = Math.max(1, System.nanoTime() - start);
        checksum = sum + a + b + c;
        // For example, 2,000,000 rounds in 0.5 s is 4,000,000 rounds per second, stored as 4000.
        result = ROUNDS / (nanos / 1e9) / 1000.0;
    }

    public double getResult() {
        return result;
    }
}
