package app.core;

/** Sets an engine option. */
public final class OptionCommand {
}
