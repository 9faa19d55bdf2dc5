package app.core;

/**
 * Utility no-op call that does nothing.
 *
 */
final public class NoOpHolder {
    /**
     * Empty body: calling this has no effect and always returns immediately.
     */
    public static void noop() {
    }
}
