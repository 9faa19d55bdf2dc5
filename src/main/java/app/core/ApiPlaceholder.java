/*
 * Exposes one static method that does nothing when called.
 */
package app.core;

public final class ApiPlaceholder {

    public static final void placeholder() {
    }
}
