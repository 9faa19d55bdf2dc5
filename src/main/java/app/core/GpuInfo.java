/*
 * Static checks only. hasGpu reads the OpenGL ES version the device reports, and the three install
 * checks all ask the package manager in the same way.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;

/**
 * Whether the device renders with OpenGL ES 2 or later, and whether given packages (the plug-ins
 * and the stores) are installed.
 */
public final class GpuInfo {
    private GpuInfo() {
    }

    public static boolean hasGpu(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am == null ? null : am.getDeviceConfigurationInfo();
        // A missing activity manager or configuration counts as no support.
        return info != null && info.reqGlEsVersion >= 0x20000;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            // Success means the package is installed, and NameNotFoundException means it is not. A
            // null context or name also returns false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }
}
