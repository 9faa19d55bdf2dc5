/*
 * Builds a Material dynamic color scheme of the FIDELITY variant from one source color. Every
 * tonal palette comes from the source's hue and chroma: primary keeps both, secondary and the two
 * neutral palettes keep the hue at lower chroma, and tertiary uses the source's complement,
 * adjusted by DislikeAnalyzer when that complement is disliked.
 */
package app.core;

import androidx.annotation.RestrictTo;

import com.google.android.material.color.utilities.Variant;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FidelityScheme extends com.google.android.material.color.utilities.DynamicScheme {
   public FidelityScheme(com.google.android.material.color.utilities.Hct sourceColor, boolean isDark, double contrastLevel) {
      // Secondary chroma example: source chroma 48 gives max(16, 24) = 24. The neutral palette
      // then gets 48 / 8 = 6 and the neutral variant gets 6 + 4 = 10.
      super(
         sourceColor,
         Variant.FIDELITY,
         isDark,
         contrastLevel,
         com.google.android.material.color.utilities.TonalPalette.fromHueAndChroma(sourceColor.getHue(), sourceColor.getChroma()),
         com.google.android.material.color.utilities.TonalPalette.fromHueAndChroma(sourceColor.getHue(), Math.max(sourceColor.getChroma() - 32.0, sourceColor.getChroma() * 0.5)),
         com.google.android.material.color.utilities.TonalPalette.fromHct(com.google.android.material.color.utilities.DislikeAnalyzer.fixIfDisliked(new com.google.android.material.color.utilities.TemperatureCache(sourceColor).getComplement())),
         com.google.android.material.color.utilities.TonalPalette.fromHueAndChroma(sourceColor.getHue(), sourceColor.getChroma() / 8.0),
         com.google.android.material.color.utilities.TonalPalette.fromHueAndChroma(sourceColor.getHue(), sourceColor.getChroma() / 8.0 + 4.0)
      );
   }
}
