/*
 * Builds a random system whose solution is known and solves a copy of it in place, timing only the
 * elimination and back substitution. It then keeps the largest error in residual and the rate in
 * result.
 */
package app.core;

import java.util.Random;

/**
 * Floating point workload: solves a dense 200 x 200 linear system by Gaussian elimination with
 * partial pivoting; the result is MFLOPS (2/3 n^3 + 2 n^2 operations over the time taken).
 */
public class FloatBenchmark {

    public static final int N = 200;

    public double result;
    public double residual;

    public void runBenchmark() {
        // A fixed seed gives the same matrix on every run, so scores stay comparable.
        Random random = new Random(1325);
        double[][] a = new double[N][N];
        double[] b = new double[N];
        for (int i = 0; i < N; i++) {
            for (int j = 0; j < N; j++) {
                a[i][j] = random.nextDouble() - 0.5;
                b[i] += a[i][j];
            }
        }
        double[][] m = new double[N][];
        for (int i = 0; i < N; i++) m[i] = a[i].clone();
        double[] x = b.clone();

        long start = System.nanoTime();
        for (int k = 0; k < N; k++) {
            int pivot = k;
            for (int i = k + 1; i < N; i++)
                if (Math.abs(m[i][k]) > Math.abs(m[pivot][k])) pivot = i;
            // Rows are swapped by reference, together with the right-hand side, to put the largest
            // pivot on the diagonal and keep the division stable.
            double[] row = m[k]; m[k] = m[pivot]; m[pivot] = row;
            double t = x[k]; x[k] = x[pivot]; x[pivot] = t;
            for (int i = k + 1; i < N; i++) {
                double f = m[i][k] / m[k][k];
                for (int j = k; j < N; j++) m[i][j] -= f * m[k][j];
                x[i] -= f * x[k];
            }
        }
        for (int k = N - 1; k >= 0; k--) {
            double s = x[k];
            for (int j = k + 1; j < N; j++) s -= m[k][j] * x[j];
            x[k] = s / m[k][k];
        }
        // The time is at least one nanosecond, so the division below is never by zero.
        long nanos = Math.max(1, System.nanoTime() - start);

        // every x should be 1, since b holds the row sums
        residual = 0;
        for (int i = 0; i < N; i++) residual = Math.max(residual, Math.abs(x[i] - 1.0));
        double ops = 2.0 * N * N * N / 3.0 + 2.0 * N * N;
        // Operations per microsecond equal MFLOPS. For n = 200, ops is about 5,413,333, so a 50 ms
        // solve scores about 108.
        result = ops / (nanos / 1e3);
    }

    public double getResult() {
        return result;
    }
}
