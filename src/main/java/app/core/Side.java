/*
 * Holds the integer codes for the owner of a board square or piece, with zero meaning that no one
 * owns it.
 */
package app.core;

/** Owners on the Chinese chess board: red starts on rows 6..9, black on rows 0..3. */
public final class Side {
    public static final int NONE = 0;
    public static final int RED = 1;
    public static final int BLACK = 2;
}
