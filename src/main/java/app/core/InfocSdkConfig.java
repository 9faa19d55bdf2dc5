/*
 * Holds static state set by InfocPreferences.init and read by putLong. Both fields must be set
 * before any write, since putLong uses them directly.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * Where the analytics client keeps its values when InfocPreferences uses the host app's content
 * provider: the context and the provider's authority (set by InfocPreferences.init).
 */
public final class InfocSdkConfig {
    public static Context context;

    public static String hostAuthority;

    private InfocSdkConfig() {
    }

    /** Writes value under key through the provider, at the same URI that getLong reads. */
    public static void putLong(String key, long value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        // Builds the URI as hostAuthority + /long/ + key, so key k writes to hostAuthority/long/k,
        // with the value in the value column.
        context.getContentResolver().update(Uri.parse(hostAuthority + "/long/" + key), values, null, null);
    }
}
