package app.core;

import com.google.android.material.color.utilities.Hct;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class ColorUtils2 {
    // Interpolates linearly in Lab space. progress 0 gives color1 and progress 1 gives color2.
    // Values outside 0..1 are not clamped and extrapolate.
    public static int interpolateColor(int color1, int color2, double progress) {
        LabColor lab1 = LabColor.fromRgb(color1);
        LabColor lab2 = LabColor.fromRgb(color2);
        double l1 = lab1.getL();
        double a1 = lab1.getA();
        double b1 = lab1.getB();
        double l2 = lab2.getL();
        double a2 = lab2.getA();
        double b2 = lab2.getB();
        return LabColor.fromLab(l1 + ((l2 - l1) * progress), a1 + ((a2 - a1) * progress), b1 + ((b2 - b1) * progress)).toRgb();
    }

    // Turns the source hue toward the target by half the gap, capped at 15 degrees, while keeping
    // source chroma and tone. A 40 degree gap moves min(20, 15) = 15 degrees.
    public static int blendHue(int source, int target) {
        Hct sourceHct = Hct.fromInt(source);
        Hct targetHct = Hct.fromInt(target);
        double blendedHue = MathUtils.normalizeAngle(sourceHct.getHue() + (Math.min(MathUtils.angleDifference(sourceHct.getHue(), targetHct.getHue()) * 0.5d, 15.0d) * MathUtils.shortestRotationSign(sourceHct.getHue(), targetHct.getHue())));
        return Hct.from(blendedHue, sourceHct.getChroma(), sourceHct.getTone()).toInt();
    }

    public static int tintColor(int color, int tint, double level) {
        LabColor tinted = LabColor.fromRgb(interpolateColor(color, tint, level));
        LabColor original = LabColor.fromRgb(color);
        // Only the hue comes from the Lab mix. Chroma and lightness stay those of the original
        // color.
        return Hct.from(tinted.getHue(), original.getChroma(), ColorConversions.rgbToLightness(color)).toInt();
    }
}
