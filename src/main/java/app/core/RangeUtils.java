/*
 * Adjusts HCT colours that fall in one hue band. needsNormalization checks for a rounded hue from
 * 90 to 111, chroma above 16 and tone below 70. normalize then rebuilds such colours at tone 70,
 * keeping hue and chroma.
 */
package app.core;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class RangeUtils {

    public RangeUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * Example: hue 100, chroma 30, tone 50 becomes tone 70, while hue 89.4 rounds to 89 and the
     * colour is returned unchanged.
     */
    public static com.google.android.material.color.utilities.Hct normalize(com.google.android.material.color.utilities.Hct color) {
        return needsNormalization(color) ? com.google.android.material.color.utilities.Hct.from(color.getHue(), color.getChroma(), 70.0) : color;
    }

    public static boolean needsNormalization(com.google.android.material.color.utilities.Hct color) {
        return Math.round(color.getHue()) >= 90 && Math.round(color.getHue()) <= 111 && Math.round(color.getChroma()) > 16 && Math.round(color.getTone()) < 70;
    }
}
