package app.core;

public final class BenchmarkLimits {

    @mj2
    public final static BenchmarkLimits INSTANCE = new BenchmarkLimits();

    @so1
    public final static int getIterationCount() {
        return k64.o000Oo00("com.example.benchmark.auto", ".lite",false, 2, null) ? 12000 : 5000;
    }
}
