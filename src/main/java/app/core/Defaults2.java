package app.core;

/**
 * Declares no members, so nothing depends on its state.
 */
public final class Defaults2 {
}
