/*
 * Holds one static method that does nothing when called.
 */
package app.core;

public final class Utils2 {
    static public void noOp() {
    }
}
