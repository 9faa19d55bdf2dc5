/*
 * Three static color helpers built on the Material color utilities: a straight-line blend of two
 * ARGB colors in CAM16-UCS space, a capped hue nudge toward a target that keeps chroma and tone,
 * and a tint that keeps only the hue of such a blend. tintColor calls interpolateColor; the other
 * two stand alone.
 */
package app.core;

import com.google.android.material.color.utilities.Cam16;
import com.google.android.material.color.utilities.Hct;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class ColorUtils2 {
    public static int interpolateColor(int color1, int color2, double progress) {
        Cam16 lab1 = Cam16.fromInt(color1);
        Cam16 lab2 = Cam16.fromInt(color2);
        double l1 = lab1.getJstar();
        double a1 = lab1.getAstar();
        double b1 = lab1.getBstar();
        double l2 = lab2.getJstar();
        double a2 = lab2.getAstar();
        double b2 = lab2.getBstar();
        // Each UCS coordinate moves linearly with no clamp: J* values of 40 and 60 at progress
        // 0.25 give 45, and a progress outside 0 to 1 extrapolates past either color.
        return Cam16.fromUcs(l1 + ((l2 - l1) * progress), a1 + ((a2 - a1) * progress), b1 + ((b2 - b1) * progress)).toInt();
    }

    public static int blendHue(int source, int target) {
        Hct sourceHct = Hct.fromInt(source);
        Hct targetHct = Hct.fromInt(target);
        // The step is half of angleDifference capped at 15: a difference of 40 gives min(20, 15) =
        // 15 degrees, signed by shortestRotationSign, then normalized.
        double blendedHue = MathUtils.normalizeAngle(sourceHct.getHue() + (Math.min(MathUtils.angleDifference(sourceHct.getHue(), targetHct.getHue()) * 0.5d, 15.0d) * MathUtils.shortestRotationSign(sourceHct.getHue(), targetHct.getHue())));
        return Hct.from(blendedHue, sourceHct.getChroma(), sourceHct.getTone()).toInt();
    }

    public static int tintColor(int color, int tint, double level) {
        Cam16 tinted = Cam16.fromInt(interpolateColor(color, tint, level));
        Cam16 original = Cam16.fromInt(color);
        // Chroma and L* come from the original color, so only the hue moves toward the tint.
        return Hct.from(tinted.getHue(), original.getChroma(), com.google.android.material.color.utilities.ColorUtils.lstarFromArgb(color)).toInt();
    }
}
