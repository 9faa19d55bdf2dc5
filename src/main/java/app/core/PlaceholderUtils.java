/*
 * Offers one static method whose body is empty and does nothing.
 */
package app.core;

public final class PlaceholderUtils {

    public static void doNothing() {
    }
}
