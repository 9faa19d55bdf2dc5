package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stateless holder; every public entry point is static, and INSTANCE only serves
 * readBluetoothAddress.
 */
public final class BluetoothHelper {
    @NotNull
    public static final BluetoothHelper INSTANCE;

    public static final String TAG = BluetoothHelper.class.getSimpleName();

    static {
        BluetoothHelper bluetoothHelper = new BluetoothHelper();
        INSTANCE = bluetoothHelper;
    }

    /**
     * Never throws from the lookup. Any failure, including a missing setting that trips the null
     * check in readBluetoothAddress, yields "". A null context still throws, because that check
     * sits outside the try.
     */
    @JvmStatic
    @NotNull
    public static final String getBluetoothAddress(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "pContext");
        String bluetoothAddress;
        try {
            bluetoothAddress = INSTANCE.readBluetoothAddress(context);
        } catch (Exception e) {
            bluetoothAddress = "";
        }
        return bluetoothAddress;
    }

    @JvmStatic
    public static final boolean hasBleFeature(@Nullable Context context) {
        // A null context reports no feature instead of throwing.
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        return packageManager != null && packageManager.hasSystemFeature("android.hardware.bluetooth_le");
    }

    @JvmStatic
    public static final boolean hasBluetoothFeature(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        return packageManager != null && packageManager.hasSystemFeature("android.hardware.bluetooth");
    }

    public final String readBluetoothAddress(Context context) {
        String string = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
        // Throws when the setting is absent; getBluetoothAddress turns that into "".
        Intrinsics.checkNotNullExpressionValue(string, "getString(pContext.conte\u2026ver, \"bluetooth_address\")");
        return string;
    }
}
