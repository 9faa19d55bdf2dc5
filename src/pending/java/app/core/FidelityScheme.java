package app.core;

import androidx.annotation.RestrictTo;

import com.google.android.material.color.utilities.Variant;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FidelityScheme extends DynamicColorScheme {
   /**
    * Most palettes keep the source hue and vary only chroma. For chroma 48: secondary max(16, 24)
    * = 24, neutral 6, neutral variant 10.
    */
   public FidelityScheme(HctColor sourceColor, boolean isDark, double contrastLevel) {
      super(
         sourceColor,
         Variant.FIDELITY,
         isDark,
         contrastLevel,
         TonePalette.fromHueAndChroma(sourceColor.getHue(), sourceColor.getChroma()),
         TonePalette.fromHueAndChroma(sourceColor.getHue(), Math.max(sourceColor.getChroma() - 32.0, sourceColor.getChroma() * 0.5)),
         TonePalette.fromColor(ColorCorrector.correct(new ColorTemperature(sourceColor).getComplement())),
         TonePalette.fromHueAndChroma(sourceColor.getHue(), sourceColor.getChroma() / 8.0),
         TonePalette.fromHueAndChroma(sourceColor.getHue(), sourceColor.getChroma() / 8.0 + 4.0)
      );
   }
}
