/*
 * Creates a PrecomputedText.Params.Builder for the given TextPaint; the platform class needs API
 * 28 or later.
 */
package app.core;

import android.text.PrecomputedText;
import android.text.TextPaint;

public final class TextParamsBuilders {

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }
}
