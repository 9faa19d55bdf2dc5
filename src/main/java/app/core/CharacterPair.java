/*
 * Holds two decoded characters in final public fields set once by the constructor. The getters
 * return those same references, and a null right is stored as given.
 */
package app.core;

import com.google.zxing.oned.rss.DataCharacter;

/**
 * A pair of data characters read from an expanded bar code; the right one may be missing in the
 * last pair.
 */
public final class CharacterPair {
    public final DataCharacter left;
    public final DataCharacter right;

    public CharacterPair(DataCharacter left, DataCharacter right) {
        this.left = left;
        this.right = right;
    }

    public DataCharacter getLeft() {
        return left;
    }

    public DataCharacter getRight() {
        return right;
    }
}
