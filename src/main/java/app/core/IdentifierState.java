/*
 * Both flags are volatile, so a write on one thread is seen by readers on others.
 */
package app.core;

/**
 * Whether the device identifier service was queried (DeviceIds.initialize) and supports the ids.
 */
public final class IdentifierState {
    public static volatile boolean initialized;
    public static volatile boolean supported;
}
