/*
 * Times five CPU workloads and reports each as runs per second. rate calls one workload in a loop
 * until RUN_MS has passed. runBenchmark does this for each workload on one instance, so they share
 * its seeded Random and data array, then folds the five rates into one score. Every workload adds
 * a value from its result to checksum.
 */
package app.core;

import java.util.Arrays;
import java.util.Random;

/**
 * Algorithm workload of PlatformBenchmark (uid 23): sorting, binary search, a prime sieve, string
 * matching and a matrix product, each run for a fixed time; the score combines the rates.
 */
public class AlgorithmBenchmark {

    public static final String TAG = "AlgorithmBenchmark";
    /**
     * Each workload gets 400 ms, so a full run takes at least two seconds.
     */
    public static final long RUN_MS = 400;

    public static final class AlgorithmResult {
        public double sortRate;
        public double searchRate;
        public double sieveRate;
        public double matchRate;
        public double matrixRate;
        public double resultScore;

        public double getResultScore() {
            return resultScore;
        }

        /** Runs the five algorithms and returns their rates and the combined score (geometric mean). */
        public static AlgorithmResult runBenchmark() {
            AlgorithmBenchmark benchmark = new AlgorithmBenchmark();
            AlgorithmResult result = new AlgorithmResult();
            result.sortRate = benchmark.rate(benchmark::sort);
            result.searchRate = benchmark.rate(benchmark::search);
            result.sieveRate = benchmark.rate(benchmark::sieve);
            result.matchRate = benchmark.rate(benchmark::match);
            result.matrixRate = benchmark.rate(benchmark::matrix);
            // This is the fifth root of the product. Rates of 1, 10, 100, 1000 and 10000 multiply
            // to 1e10, which gives a score of 100. A single rate of 0 makes the score 0.
            result.resultScore = Math.pow(result.sortRate * result.searchRate * result.sieveRate
                    * result.matchRate * result.matrixRate, 1.0 / 5.0);
            DebugLog.suppressTagged(TAG, "AlgorithmTest -> " + result.resultScore);
            return result;
        }
    }

    /**
     * The seed is fixed, so a new instance starts from the same sequence. How far each workload
     * advances it depends on how many runs fit in the time.
     */
    private final Random random = new Random(23);
    private final int[] data = new int[20000];
    public long checksum;

    /** Runs the task repeatedly for RUN_MS and returns runs per second. */
    public double rate(Runnable task) {
        int runs = 0;
        long start = System.nanoTime();
        long elapsed;
        // This is a do-while, so the task runs at least once even if one run outlasts RUN_MS.
        do {
            task.run();
            runs++;
            elapsed = System.nanoTime() - start;
        } while (elapsed < RUN_MS * 1000000L);
        // The division uses the measured time, not RUN_MS: 200 runs over 0.41 s give about 488 per
        // second.
        return runs * 1e9 / elapsed;
    }

    public void sort() {
        for (int i = 0; i < data.length; i++) {
            data[i] = random.nextInt();
        }
        Arrays.sort(data);
        checksum += data[data.length / 2];
    }

    public void search() {
        int[] sorted = new int[20000];
        for (int i = 0; i < sorted.length; i++) {
            // The keys are 0, 3, ..., 59997, so probes below 60000 hit about one time in three. A
            // miss adds the negative insertion-point value that binarySearch returns.
            sorted[i] = i * 3;
        }
        for (int i = 0; i < 20000; i++) {
            checksum += Arrays.binarySearch(sorted, random.nextInt(60000));
        }
    }

    public void sieve() {
        boolean[] composite = new boolean[100000];
        int primes = 0;
        for (int i = 2; i < composite.length; i++) {
            if (!composite[i]) {
                primes++;
                // j starts at i*i and is a long, because for a large i such as 99991, i*i passes
                // the int range.
                for (long j = (long) i * i; j < composite.length; j += i) {
                    composite[(int) j] = true;
                }
            }
        }
        checksum += primes;
    }

    public void match() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 2000; i++) {
            // The text uses only four letters, so six-letter needles recur in it.
            text.append((char) ('a' + random.nextInt(4)));
        }
        String haystack = text.toString();
        int found = 0;
        for (int i = 0; i < 50; i++) {
            // Needles start at 0, 10, ..., 490. Each occurs at least where it was cut, so found is
            // at least 50.
            String needle = haystack.substring(i * 10, i * 10 + 6);
            int from = 0;
            while ((from = haystack.indexOf(needle, from)) >= 0) {
                found++;
                // Moving on by one instead of by the needle length also counts overlapping
                // matches.
                from++;
            }
        }
        checksum += found;
    }

    public void matrix() {
        int n = 48;
        double[][] a = new double[n][n];
        double[][] b = new double[n][n];
        double[][] c = new double[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                a[i][j] = random.nextDouble();
                b[i][j] = random.nextDouble();
            }
        }
        for (int i = 0; i < n; i++) {
            // The i-k-j order walks the rows of b and c in order and reuses a[i][k] as v.
            for (int k = 0; k < n; k++) {
                double v = a[i][k];
                for (int j = 0; j < n; j++) {
                    c[i][j] += v * b[k][j];
                }
            }
        }
        checksum += (long) c[n / 2][n / 2];
    }
}
