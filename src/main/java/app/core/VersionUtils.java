/*
 * Static checks of whether the running device is at or above a given API level, each comparing
 * Build.VERSION.SDK_INT with the matching version code.
 */
package app.core;

import android.os.Build;

/**
 * Platform version checks used to pick between API-level code paths.
 */
public final class VersionUtils {
    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAtLeastM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
