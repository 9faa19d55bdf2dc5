/*
 * Static accessors for device identity: Build fields, the Android id from secure settings, the
 * IMEI from TelephonyManager, and MCC and MNC split out of the network operator string. Every
 * method reads the system afresh and keeps no state. A missing value becomes "" or null depending
 * on the method's flag.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The identity of the device sent with reports and lookups: maker, model, system version, the
 * Android id and the mobile network codes.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The name the device is sold under; the system gives only the model. */
    public static String getMarketName() {
        return Build.MODEL;
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The SoC model the system reports (Build.SOC_MODEL, API 31+); "" when it reports none. */
    public static String getDeviceInfo() {
        // On API 30 the SoC check is skipped and "" is returned; on API 31 a SOC_MODEL equal to
        // Build.UNKNOWN also gives "".
        if (Build.VERSION.SDK_INT >= 31 && !Build.UNKNOWN.equals(Build.SOC_MODEL)) {
            return Build.SOC_MODEL;
        }
        return "";
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The system version property (ro.build.version.release). */
    public static String getProp() {
        return Build.VERSION.RELEASE;
    }

    /** The Android id; with [orEmpty] a missing id gives "" rather than null. */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context, boolean orEmpty) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // With orEmpty false a missing id comes back as null, so callers must handle null.
        return id == null && orEmpty ? "" : id;
    }

    /** The id reports are keyed by: the Android id. */
    public static String getXaid(Context context, boolean orEmpty) {
        return getAndroidId(context, orEmpty);
    }

    /** The IMEI where the app may read it (READ_PHONE_STATE, before Android 10); else "". */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI(Context context, boolean orNull) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // From API 29 on the read is skipped, so the result is always "", or null when orNull
            // is true.
            if (tm != null && Build.VERSION.SDK_INT < 29) {
                imei = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            imei = null;
        }
        // The flag reads the other way round from getAndroidId: true keeps null, false turns it
        // into "".
        return imei == null && !orNull ? "" : imei;
    }

    public static String getImei(Context context, boolean orNull) {
        return getIMEI(context, orNull);
    }

    private static String networkOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getNetworkOperator();
        // A null manager or operator becomes "", so getMcc and getMnc never see null.
        return op == null ? "" : op;
    }

    /** The mobile country code of the network the device is on ("" without one). */
    public static String getMcc(Context context) {
        String op = networkOperator(context);
        // The operator string is MCC then MNC: "310260" gives "310" here and "260" from getMnc,
        // and "26201" gives "262" and "01".
        return op.length() >= 3 ? op.substring(0, 3) : "";
    }

    /** The mobile network code of the network the device is on ("" without one). */
    public static String getMnc(Context context) {
        String op = networkOperator(context);
        // Strictly longer than 3, so a three-character operator yields an MCC but an empty MNC.
        return op.length() > 3 ? op.substring(3) : "";
    }
}
