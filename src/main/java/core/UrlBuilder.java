/*
 * Forwards to UrlHelper.buildUrl with the same arguments and adds nothing of its own.
 */
package core;

import android.content.Context;

/**
 * The same page-address building as UrlHelper, under the name ActivitySettings calls it by.
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static String buildUrl(Context context, String url) {
        return UrlHelper.buildUrl(context, url);
    }
}
