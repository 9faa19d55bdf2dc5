/*
 * Listener with one argument-free callback, onEvent.
 */
package app.core;

public interface Callback {

    void onEvent();
}
