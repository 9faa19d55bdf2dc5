/*
 * Declares a final class with no fields and one public no-argument constructor.
 */
package app.core;

public final class EmptyPlaceholder {
    public EmptyPlaceholder() {
    }
}
