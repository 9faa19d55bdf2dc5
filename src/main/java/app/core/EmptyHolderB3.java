/*
 * Stateless class; its only constructor takes nothing and does nothing.
 */
package app.core;

public final class EmptyHolderB3 {
    public EmptyHolderB3() {
    }
}
