/*
 * Checks the device maker reported by Build.MANUFACTURER against fixed lowercase names, with
 * isLgeOrSamsung combining two of the checks.
 */
package app.core;

import android.os.Build;

import androidx.annotation.RestrictTo;

import java.util.Locale;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class ManufacturerUtil {
    public static final String MANUFACTURER_LGE = "lge";
    public static final String MANUFACTURER_MEIZU = "meizu";
    public static final String MANUFACTURER_SAMSUNG = "samsung";

    public static boolean isLgeOrSamsung() {
        return isLge() || isSamsung();
    }

    public static boolean isLge() {
        return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals(MANUFACTURER_LGE);
    }

    public static boolean isMeizu() {
        return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals(MANUFACTURER_MEIZU);
    }

    public static boolean isSamsung() {
        return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("samsung");
    }
}
