/*
 * Builds a Material dynamic color scheme of the CONTENT variant from a single source color,
 * deriving every tonal palette from that color's hue and chroma.
 */
package app.core;

import com.google.android.material.color.utilities.DislikeAnalyzer;
import com.google.android.material.color.utilities.TonalPalette;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.Hct;

import androidx.annotation.RestrictTo;

import com.google.android.material.color.utilities.Variant;

/**
 * Scheme of the {@link Variant#CONTENT} variant, derived from a source color.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ContentColorScheme extends DynamicScheme {

    /**
     * Palettes are passed in order: primary, secondary, tertiary, neutral, neutral variant.
     * Primary keeps the source chroma. Secondary uses max(chroma − 32, chroma / 2), so 48 gives 24
     * and 80 gives 48. Tertiary is element 2 of getAnalogousColors(3, 6) after DislikeAnalyzer
     * adjustment. Neutrals use chroma / 8 and chroma / 8 + 4, e.g. 6 and 10 for 48.
     */
    public ContentColorScheme(final Hct sourceColorHct, final boolean isDark, final double contrastLevel) {
        super(
                sourceColorHct,
                Variant.CONTENT,
                isDark,
                contrastLevel,
                TonalPalette.fromHueAndChroma(sourceColorHct.getHue(), sourceColorHct.getChroma()),
                TonalPalette.fromHueAndChroma(
                sourceColorHct.getHue(), Math.max(sourceColorHct.getChroma() - 32.0, sourceColorHct.getChroma() * 0.5)),
                TonalPalette.fromHct(
                DislikeAnalyzer.fixIfDisliked((Hct) new com.google.android.material.color.utilities.TemperatureCache(sourceColorHct).getAnalogousColors(3, 6).get(2))),
                TonalPalette.fromHueAndChroma(
                sourceColorHct.getHue(), sourceColorHct.getChroma() / 8.0),
                TonalPalette.fromHueAndChroma(
                sourceColorHct.getHue(), sourceColorHct.getChroma() / 8.0 + 4.0));
    }
}
