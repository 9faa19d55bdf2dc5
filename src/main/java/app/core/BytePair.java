/*
 * Pairs two byte arrays, storing the given references exactly as passed.
 */
package app.core;

public class BytePair {
    public final byte[] first;
    public final byte[] second;

    public BytePair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }
}
