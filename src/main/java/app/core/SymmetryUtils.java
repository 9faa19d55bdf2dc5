/*
 * Colors are the ints 0 and 1; opposite flips the low bit, so 0 gives 1 and 1 gives 0.
 */
package app.core;

/** The two colors, 0 (white) and 1 (black). */
public final class SymmetryUtils {

    public static final int[] COLORS = {0, 1};

    public static int opposite(int color) {
        return color ^ 1;
    }
}
