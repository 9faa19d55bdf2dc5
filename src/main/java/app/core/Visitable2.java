/*
 * Implementations call the PlaybackListener2 method for their own kind, so callers need no type
 * checks.
 */
package app.core;

/** A protocol message that hands itself to the matching PlaybackListener2 callback. */
public interface Visitable2 {
    void accept(PlaybackListener2 listener);
}
