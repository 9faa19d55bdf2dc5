/*
 * Computes contrast ratios between luminances and finds darker or lighter tones (L* from 0 to 100)
 * that reach a requested ratio against an input tone. Tones are converted to relative luminance Y
 * with ColorUtils, the target Y is solved from the ratio formula, checked, and converted back;
 * out-of-range results come back as -1.0, which the OrZero and OrMax variants replace with 0 or
 * 100.
 */
package app.core;

import androidx.annotation.RestrictTo;

/**
 * A color contrast utility methods.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ColorContrast {

  public static final double MIN_RATIO = 1.0;
  /**
   * 21 is the largest value contrastRatio can give: (100 + 5) / (0 + 5).
   */
  public static final double MAX_RATIO = 21.0;

  public static final double ENHANCED_RATIO = 7.0;
  public static final double NORMAL_TEXT_RATIO = 4.5;
  public static final double LARGE_TEXT_RATIO = 3.0;

  /**
   * Tolerance: a computed ratio may fall short of the target by at most this much and still be
   * accepted.
   */
  public static final double EPSILON = 0.04;

  /**
   * Added to lighter results and subtracted from darker ones, moving the returned tone further
   * from the input.
   */
  public static final double OFFSET = 0.4;

  public static double darkerTone(double inputTone, double contrast) {
    if (inputTone < 0 || inputTone > 100) {
      return -1.0;
    }

    double yIn = com.google.android.material.color.utilities.ColorUtils.yFromLstar(inputTone);
    // Solves (yIn + 5) / (y + 5) = contrast for y; for example yIn 100 and contrast 4.5 give 105 /
    // 4.5 - 5 ≈ 18.33.
    double y = ((yIn + 5.0) / contrast) - 5.0;
    if (y < 0.0 || y > 100.0) {
      return -1.0;
    }

    double cr = contrastRatio(yIn, y);
    double delta = Math.abs(cr - contrast);
    if (cr < contrast && delta > EPSILON) {
      return -1.0;
    }

    double tone = com.google.android.material.color.utilities.ColorUtils.lstarFromY(y);
    tone -= OFFSET;

    if (tone < 0d || tone > 100d) {
      return -1.0;
    }

    return tone;
  }

  public static double darkerToneOrZero(double inputTone, double contrast) {
    return Math.max(0.0, darkerTone(inputTone, contrast));
  }

  public static double lighterTone(double inputTone, double contrast) {
    if (inputTone < 0 || inputTone > 100) {
      return -1.0;
    }

    double yIn = com.google.android.material.color.utilities.ColorUtils.yFromLstar(inputTone);
    double y = ((yIn + 5.0) * contrast) - 5.0;
    if (y < 0.0 || y > 100.0) {
      return -1.0;
    }

    double cr = contrastRatio(y, yIn);
    double delta = Math.abs(cr - contrast);
    if (cr < contrast && delta > EPSILON) {
      return -1;
    }

    double tone = com.google.android.material.color.utilities.ColorUtils.lstarFromY(y);
    tone += OFFSET;

    if (tone < 0 || tone > 100) {
      return -1.0;
    }

    return tone;
  }

  public static double lighterToneOrMax(double inputTone, double contrast) {
    double tone = lighterTone(inputTone, contrast);
    return tone < 0.0 ? 100.0 : tone;
  }

  public static double contrastRatio(double y1, double y2) {
    double y2Max = Math.max(y1, y2);
    // When both values are equal the ratio is 1.0, and the argument order does not change the
    // result.
    double y2Min = y2Max == y2 ? y1 : y2;
    return (y2Max + 5.0) / (y2Min + 5.0);
  }

  /**
   * Both arguments pass through com.google.android.material.color.utilities.ColorUtils.OooOo00 before the ratio is taken.
   */
  public static double contrastRatioOfY(double y1, double y2) {
    // The arguments are tones, converted to Y before the ratio is taken.
    double y3 = com.google.android.material.color.utilities.ColorUtils.yFromLstar(y1);
    double y4 = com.google.android.material.color.utilities.ColorUtils.yFromLstar(y2);
    return contrastRatio(y3, y4);
  }
}
