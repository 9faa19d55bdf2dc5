package app.core;

/** A value that a protocol message carries and writes out with toString (a move). */
public interface Node {
}
