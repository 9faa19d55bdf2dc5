/*
 * No fields; the lone no-argument constructor has an empty body.
 */
package app.core;

public final class EmptyHolderC2 {
    public EmptyHolderC2() {
    }

}
