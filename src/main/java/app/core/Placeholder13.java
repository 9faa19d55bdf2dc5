/*
 * Declares a final class whose only member, run, does nothing.
 */
package app.core;

public final class Placeholder13 {
    public static void run() {
    }
}
