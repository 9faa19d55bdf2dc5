package app.core;

/** Asks the engine to identify itself. */
public final class InitializeRequest {
}
