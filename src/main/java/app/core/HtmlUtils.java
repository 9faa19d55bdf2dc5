/*
 * Singleton utility that turns an HTML string into styled Spanned text through Android's
 * Html.fromHtml with flags 0.
 */
package app.core;

import android.text.Html;
import android.text.Spanned;

import kotlin.jvm.JvmStatic;

public final class HtmlUtils {

    public static final HtmlUtils INSTANCE = new HtmlUtils();

    private HtmlUtils() {
    }

    @JvmStatic
    public static final Spanned fromHtml(String str) {
        Spanned spannedFromHtml = Html.fromHtml(str, 0);
        return spannedFromHtml;
    }
}
