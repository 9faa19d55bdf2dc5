/*
 * Builds an Android FontStyle from a weight and slant, passed through unchanged.
 */
package app.core;

import android.graphics.fonts.FontStyle;

public final class FontStyleFactory {
    public static FontStyle create(int weight, int slant) {
        return new FontStyle(weight, slant);
    }
}
