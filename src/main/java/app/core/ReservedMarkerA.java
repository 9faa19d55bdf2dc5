package app.core;

/**
 * An empty final class with no fields, methods or behavior.
 */
public final class ReservedMarkerA {
}
