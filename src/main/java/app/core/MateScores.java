/*
 * Classifies search scores as mate scores by their magnitude.
 */
package app.core;

/** Mate scores are ply - 100000 (mated) or 100000 - ply (mating). */
public final class MateScores {

    public static final int MATE = 100000;
    public static final int MAX_PLY = 256;

    /**
     * The threshold is 100000 - 256 = 99744, so 99800 counts and 99700 does not.
     */
    public static boolean isMate(int score) {
        return Math.abs(score) >= MATE - MAX_PLY;
    }
}
