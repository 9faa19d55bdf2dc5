/*
 * Adds up System.nanoTime spans across start and stop pairs in elapsedNanos, and reports the total
 * in milliseconds. reset clears the total.
 */
package app.core;

/** Measures elapsed wall time in milliseconds between start and stop. */
public class Stopwatch {

    public long startNanos;
    public long elapsedNanos;
    public boolean running;

    public void reset() {
        elapsedNanos = 0;
        running = false;
    }

    public void start() {
        // Calling start while already running begins a new span and drops the time of the current
        // one.
        startNanos = System.nanoTime();
        running = true;
    }

    public void stop() {
        // A stop without a running span changes nothing, so repeated stops are harmless.
        if (running) {
            elapsedNanos += System.nanoTime() - startNanos;
            running = false;
        }
    }

    /** Milliseconds measured so far, including a running span. */
    public long getElapsed() {
        long nanos = running ? elapsedNanos + System.nanoTime() - startNanos : elapsedNanos;
        // Integer division truncates, so for example 1,999,999 ns reads as 1 ms.
        return nanos / 1000000L;
    }
}
