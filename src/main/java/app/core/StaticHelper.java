/*
 * Offers one static init method whose body is empty and does nothing.
 */
package app.core;

public final class StaticHelper {
    public static void init() {

    }
}
