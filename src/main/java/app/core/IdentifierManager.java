/*
 * Maps an identifier type to a provider path, queries that path once and reads the value column of
 * the first row. Types tied to an app add the app id to the path: TYPE_VAID with appid x queries
 * VAID_NAME followed by _x. An unknown type returns null before any query is made.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads one identifier from the system identifier provider (VmsIdClient.PROVIDER_URI): OAID,
 * VAID or AAID of an app id, or UDID. Null when the provider or the value is missing.
 */
public final class IdentifierManager {
    public final Context context;

    public IdentifierManager(Context context) {
        this.context = context;
    }

    public String getIdentifier(int type, String appid) {
        String path;
        switch (type) {
            case VmsIdClient.TYPE_OAID:
                path = VmsIdClient.OAID_NAME;
                break;
            case VmsIdClient.TYPE_VAID:
                path = VmsIdClient.VAID_NAME + "_" + appid;
                break;
            case VmsIdClient.TYPE_AAID:
                path = VmsIdClient.AAID_NAME + "_" + appid;
                break;
            case VmsIdClient.TYPE_UDID:
                path = "UDID";
                break;
            default:
                return null;
        }
        Cursor cursor = null;
        try {
            // Any runtime exception from the resolver, such as a SecurityException, gives null
            // rather than reaching the caller.
            cursor = context.getContentResolver().query(Uri.parse(VmsIdClient.PROVIDER_URI + "/" + path), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex("value");
                return column >= 0 ? cursor.getString(column) : null;
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The cursor is closed on every exit, including the early returns inside try.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
