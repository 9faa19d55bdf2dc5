/*
 * Tints colors by elevation. An alpha grows logarithmically with elevation divided by density and
 * blends the color toward backgroundColor, and then a faint overlayColor layer is added on top.
 * The Context constructor reads theme attributes and passes the elevation overlay color as
 * backgroundColor, the accent as overlayColor and colorSurface as textColor. adjustColor tints a
 * color only when the calculator is enabled and the color's opaque form equals textColor. The
 * view-based methods first add the parent's absolute elevation.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

public class ContrastCalculator {
  public static final float MIN_CONTRAST_RATIO = 4.5f;
  public static final float CONTRAST_OFFSET = 2f;
  /**
   * Math.round gives 5, so the accent layer is drawn at alpha 5 out of 255.
   */
  public static final int SCRIM_ALPHA = (int) Math.round(5.1000000000000005);

  public final boolean enabled;

  public final int backgroundColor;
  public final int overlayColor;
  public final int textColor;
  public final float density;

  public ContrastCalculator(@NonNull Context context) {
    this(
        com.google.android.material.resources.MaterialAttributes.resolveBoolean(
            context, com.google.android.material.R.attr.elevationOverlayEnabled, false),
        com.google.android.material.color.MaterialColors.getColor(
            context, com.google.android.material.R.attr.elevationOverlayColor, 0),
        com.google.android.material.color.MaterialColors.getColor(
            context, com.google.android.material.R.attr.elevationOverlayAccentColor, 0),
        com.google.android.material.color.MaterialColors.getColor(
            context, com.google.android.material.R.attr.colorSurface, 0),
        context.getResources().getDisplayMetrics().density);
  }

  public ContrastCalculator(
      boolean enabled,
      @ColorInt int backgroundColor,
      @ColorInt int overlayColor,
      @ColorInt int textColor,
      float density) {
    this.enabled = enabled;
    this.backgroundColor = backgroundColor;
    this.overlayColor = overlayColor;
    this.textColor = textColor;
    this.density = density;
  }

  public float getViewElevation(@NonNull View view) {
    return com.google.android.material.internal.ViewUtils.getParentAbsoluteElevation(view);
  }

  public float computeAlpha(float elevationValue) {
    // Zero or negative density or elevation means no tint and no division by a non-positive
    // density.
    if (density <= 0 || elevationValue <= 0) {
      return 0;
    }

    // Example: elevation 8, density 2 gives log1p(4) ≈ 1.609, times 4.5 ≈ 7.24, plus 2 ≈ 9.24,
    // divided by 100 ≈ 0.092; the result is capped at 1.
    return Math.min((((float) java.lang.Math.log1p(elevationValue / density)) * MIN_CONTRAST_RATIO + CONTRAST_OFFSET) / 100f, 1);
  }

  public int computeAlphaByte(float elevationValue) {
    // Scales to the 0–255 byte range, e.g. 0.092 × 255 ≈ 23.6, which rounds to 24.
    return Math.round(computeAlpha(elevationValue) * 255f);
  }

  @ColorInt
  public int blendScrimColor(@ColorInt int color, float elevation) {
    float scrimAlpha = computeAlpha(elevation);
    int oldAlpha = Color.alpha(color);
    // The color is made opaque before layering so its own transparency does not weaken the blend;
    // the original alpha is restored at the end.
    color = com.google.android.material.color.MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255), backgroundColor, scrimAlpha);
    // The accent layer is added only when some tint applies and an overlay color exists.
    if (scrimAlpha > 0 && overlayColor != Color.TRANSPARENT) {
      color = com.google.android.material.color.MaterialColors.layer(color, ColorUtils.setAlphaComponent(overlayColor, SCRIM_ALPHA));
    }
    return ColorUtils.setAlphaComponent(color, oldAlpha);
  }

  @ColorInt
  public int scrimColorForView(@ColorInt int color, float elevationValue, @NonNull View view) {
    float elevation = elevationValue + getViewElevation(view);
    return blendScrimColor(color, elevation);
  }

  @ColorInt
  public int adjustedColorForView(@ColorInt int color, float elevation, @NonNull View view) {
    return adjustColor(color, elevation + getViewElevation(view));
  }

  @ColorInt
  public int adjustColor(@ColorInt int color, float elevation) {
    // Colors other than the text color, and every color when disabled, are returned unchanged.
    if (!enabled || !matchesTextColor(color)) {
      return color;
    }

    return blendScrimColor(color, elevation);
  }

  @ColorInt
  public int scrimColorForElevation(float elevationValue, @NonNull View view) {
    float elevation = elevationValue + getViewElevation(view);
    // The summed value reaches adjustColor as an elevation, through textColorForAlpha.
    return textColorForAlpha(elevation);
  }

  @ColorInt
  public int textColorForAlpha(float alpha) {
    // The parameter is forwarded as adjustColor's elevation argument, not used as an alpha.
    return adjustColor(textColor, alpha);
  }

  @ColorInt
  public int getBackgroundColor() {
    return backgroundColor;
  }

  @ColorInt
  public int getTextColor() {
    return textColor;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public final boolean matchesTextColor(@ColorInt int color) {
    // Ignores the input's alpha but compares against textColor as stored, so a textColor with
    // alpha below 255 never matches.
    return ColorUtils.setAlphaComponent(color, 255) == textColor;
  }
}
