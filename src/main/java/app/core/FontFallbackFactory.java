/*
 * Static helper that constructs an Android Typeface.CustomFallbackBuilder seeded with the given
 * FontFamily; that builder exists from API level 29.
 */
package app.core;

import android.graphics.Typeface;
import android.graphics.fonts.FontFamily;

public final class FontFallbackFactory {

    public static Typeface.CustomFallbackBuilder createFallbackBuilder(FontFamily fontFamily) {
        return new Typeface.CustomFallbackBuilder(fontFamily);
    }

}
