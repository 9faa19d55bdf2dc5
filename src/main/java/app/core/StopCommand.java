package app.core;

/** Stops the running search. */
public final class StopCommand {
}
