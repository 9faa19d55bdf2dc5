/*
 * Offers a single static method, noop, which does nothing.
 */
package app.core;

public final class EmptyHolder {
    public static void noop() {}
}
