/*
 * Its static run method has an empty body and returns at once.
 */
package app.core;

public final class NoOpUtil {
    public static void run() {}
}
