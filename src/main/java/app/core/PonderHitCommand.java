package app.core;

/** The opponent played the move the engine was pondering on. */
public final class PonderHitCommand {
}
