/*
 * Dynamic color scheme of the monochrome variant. All five tonal palettes come from the source
 * color's hue with chroma 0, so they differ only by tone, while the dark flag and contrast level
 * pass straight to the superclass.
 */
package app.core;

import androidx.annotation.RestrictTo;

import com.google.android.material.color.utilities.Variant;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class MonochromeScheme extends com.google.android.material.color.utilities.DynamicScheme {
    public MonochromeScheme(com.google.android.material.color.utilities.Hct sourceColor, boolean isDark, double contrastLevel) {
        // Five identical palettes are built, and only the hue is read from sourceColor.
        super(sourceColor, Variant.MONOCHROME, isDark, contrastLevel, com.google.android.material.color.utilities.TonalPalette.fromHueAndChroma(sourceColor.getHue(), 0.0d), com.google.android.material.color.utilities.TonalPalette.fromHueAndChroma(sourceColor.getHue(), 0.0d), com.google.android.material.color.utilities.TonalPalette.fromHueAndChroma(sourceColor.getHue(), 0.0d), com.google.android.material.color.utilities.TonalPalette.fromHueAndChroma(sourceColor.getHue(), 0.0d), com.google.android.material.color.utilities.TonalPalette.fromHueAndChroma(sourceColor.getHue(), 0.0d));
    }
}
