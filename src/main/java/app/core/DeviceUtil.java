/*
 * Returns the Android id from secure settings and maps a missing id to "", so callers always get a
 * non-null string.
 */
package app.core;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id sent with the service's statistics: the Android id of this device and user.
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
