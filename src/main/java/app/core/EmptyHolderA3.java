/*
 * Stateless class whose single no-argument constructor does nothing.
 */
package app.core;

public final class EmptyHolderA3 {
    public EmptyHolderA3() {
    }
}
