package app.core;

import androidx.annotation.RestrictTo;

import com.google.android.material.color.utilities.Variant;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class MonochromeScheme extends BaseDynamicScheme {
    // All five palettes use the source hue with chroma 0, giving a gray-only scheme whatever the
    // source color.
    public MonochromeScheme(HctColor sourceColor, boolean isDark, double contrastLevel) {
        super(sourceColor, Variant.MONOCHROME, isDark, contrastLevel, HuePalette.fromHueAndChroma(sourceColor.getHue(), 0.0d), HuePalette.fromHueAndChroma(sourceColor.getHue(), 0.0d), HuePalette.fromHueAndChroma(sourceColor.getHue(), 0.0d), HuePalette.fromHueAndChroma(sourceColor.getHue(), 0.0d), HuePalette.fromHueAndChroma(sourceColor.getHue(), 0.0d));
    }
}
