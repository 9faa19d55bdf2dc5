/*
 * Callback interface with start and end hooks, each receiving two ints.
 */
package app.core;

public interface PairCallback {

    void onStart(int first, int second);

    void onEnd(int first, int second);

}
