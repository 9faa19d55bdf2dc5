/*
 * Has one method with no arguments, so a lambda can implement it.
 */
package app.core;

/**
 * Called when a cached-data upload pass has finished.
 */
public interface BatchCallback {
    void onComplete();
}
