/*
 * Writes the two alphas into the first two slots of the given array.
 */
package app.core;

/**
 * Alphas of a fade-through: the first view fades out over the first half of the progress, the
 * second fades in over the second half.
 */
public final class CrossFadeAlphas {
    public static final float THRESHOLD = 0.5f;

    public static void compute(float progress, float[] alphas) {
        if (progress <= THRESHOLD) {
            // For example, progress 0.25 gives 0.5 and 0, progress 0.75 gives 0 and 0.5, and at
            // exactly 0.5 both are 0.
            alphas[0] = 1f - progress * 2f;
            alphas[1] = 0f;
        } else {
            alphas[0] = 0f;
            alphas[1] = progress * 2f - 1f;
        }
    }
}
