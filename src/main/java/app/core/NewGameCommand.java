package app.core;

/** The next position belongs to a new game. */
public final class NewGameCommand {
}
