/*
 * Holds two nodes and, when visited, hands itself to the listener's onSecondEvent callback.
 */
package app.core;

public class BinaryNode implements Visitable2 {
    public final Node first;
    public final Node second;

    public BinaryNode(Node first, Node second) {
        this.first = first;
        // A null first forces second to null.
        this.second = (first == null) ? null : second;
    }

    @Override
    public void accept(PlaybackListener2 listener) {
        listener.onSecondEvent(this);
    }
}
