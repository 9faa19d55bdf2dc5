package app.core;

/**
 * Final and without members, so it holds no state or behavior.
 */
public final class Placeholder {
}
