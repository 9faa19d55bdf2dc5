/*
 * Supplies a benchmark iteration count through a static getter on a singleton instance.
 */
package app.core;

public final class BenchmarkLimits {

    @org.jetbrains.annotations.NotNull
    public final static BenchmarkLimits INSTANCE = new BenchmarkLimits();

    @kotlin.jvm.JvmStatic
    public final static int getIterationCount() {
        // The literal does not end in ".lite", so this always returns 5000.
        return kotlin.text.StringsKt.endsWith("com.example.benchmark.auto", ".lite", false) ? 12000 : 5000;
    }
}
