/*
 * Reads the hardware serial: Build.getSerial from API 26 on, the Build.SERIAL field before that.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

/**
 * The hardware serial number, where the app may read it (Build.getSerial needs READ_PHONE_STATE;
 * without it the system answers "unknown").
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getSerial(Context context, boolean orNull) {
        String serial;
        try {
            serial = Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            // A denied permission falls back to Build.UNKNOWN; only a null serial with orNull true
            // comes back as null.
            serial = Build.UNKNOWN;
        }
        return serial == null && !orNull ? Build.UNKNOWN : serial;
    }
}
