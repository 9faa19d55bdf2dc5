package core;

import android.content.Context;
import android.net.Uri;

import java.util.Locale;

/**
 * Builds the address of a web page the app opens (terms, privacy, data sharing): the page's URL
 * with the language the app shows, so that the page comes in that language.
 */
public final class UrlHelper {

    private UrlHelper() {
    }

    public static String buildUrl(Context context, String url) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("lang", locale.toLanguageTag())
                .build().toString();
    }
}
