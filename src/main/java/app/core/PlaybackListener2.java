/*
 * Declares four callbacks, each taking a different event or node type, for implementers to handle.
 */
package app.core;

/**
 * Callbacks for four kinds of events.
 */
public interface PlaybackListener2 {
    public abstract void onFirstEvent(EventOne event);

    public abstract void onSecondEvent(BinaryNode active);

    public abstract void onThirdEvent(CompositeNode composite);

    public abstract void onFourthEvent(StringValue value);
}
