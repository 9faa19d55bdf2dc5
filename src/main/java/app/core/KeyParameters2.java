/*
 * Holds a key array as given, so the caller's later changes to it show through.
 */
package app.core;

/**
 * Key bytes.
 */
public class KeyParameters2 {
    public final byte[] key;

    public KeyParameters2(byte[] key) {
        this.key = key;
    }

    public byte[] getKey() {
        return key;
    }
}
