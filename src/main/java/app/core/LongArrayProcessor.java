/*
 * Two-call interface: update takes a long array, and finish takes a long array named sum.
 */
package app.core;

public interface LongArrayProcessor {

    void update(long[] array);

    void finish(long[] sum);
}
