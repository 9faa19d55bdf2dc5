/*
 * Decides whether uploads may run from the active network and the analytics setting. No connection
 * or a NONE setting blocks everything, a WIFI setting needs a Wi-Fi network, and batch uploads add
 * the Wi-Fi requirement on top.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.base.infoc.bean.NetworkState;

/**
 * Whether the analytics client may upload now: a network is connected and it is one that the
 * settings allow (any, Wi-Fi only, or none). Batches of cached data go only over Wi-Fi.
 */
public final class NetworkChecker {
    public static boolean isUploadAllowed(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return false;
        }
        NetworkState allowed = AnalyticsSettings.getAllowedNetwork();
        if (allowed == NetworkState.NONE) {
            return false;
        }
        // With any setting other than WIFI, any connected network passes. With WIFI, only
        // TYPE_WIFI passes.
        return allowed != NetworkState.WIFI || info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isBatchUploadAllowed(Context context) {
        NetworkInfo info = activeNetwork(context);
        // isUploadAllowed reads the active network itself, and this method reads it once more for
        // its own Wi-Fi check.
        return isUploadAllowed(context) && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static NetworkInfo activeNetwork(Context context) {
        // A null context gives null, which both checks treat as no connection.
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
