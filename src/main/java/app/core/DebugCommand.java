package app.core;

/** The protocol's debug switch. */
public final class DebugCommand {
}
