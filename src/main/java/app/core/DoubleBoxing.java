/*
 * Wraps a primitive double into a Double through autoboxing.
 */
package app.core;

public class DoubleBoxing {
    public static Double box(double convert) {
        return convert;
    }
}
