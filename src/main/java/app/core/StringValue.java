/*
 * Wraps one string and, when visited, passes itself to the listener's onFourthEvent.
 */
package app.core;

/** The answer to a ready request, carrying the request's token. */
public final class StringValue implements Visitable2 {

    public final String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public void accept(PlaybackListener2 listener) {
        listener.onFourthEvent(this);
    }
}
