/*
 * Reads the system screen brightness and changes the brightness and keep-screen-on state of an
 * Activity's window. getSysScreenBrightness consults isAutoBrightness first and reads the system
 * value only in manual mode. setScreenBrightness scales a 0 to 255 value onto the window's 0 to 1
 * screenBrightness. Failures are logged through Logger with the class name as tag instead of being
 * thrown.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * Object that groups screen brightness.(调节亮度的)
 */

public final class ScreenBrightness {

    @NonNull
    public static final ScreenBrightness INSTANCE = new ScreenBrightness();
    public static final String TAG = ScreenBrightness.class.getSimpleName();

    public static final int getSysScreenBrightness(@Nullable Context context) {
        // Stays -1 for a null context, for automatic mode, or when the read throws.
        int screenBright = -1;
        if (context != null && !INSTANCE.isAutoBrightness(context)) {
            try {
                screenBright = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            } catch (Exception e) {
                Logger.log(TAG, "getSysScreenBrightness ", e);
            }
        }
        return screenBright;
    }

    public static final void setScreenBrightness(@Nullable Activity activity, int brightValue) {
        // Values from -1 upward are applied: 255 becomes 1.0F, 128 about 0.502F, and -1 about
        // -0.0039F, a negative value that the window treats as using the preferred brightness.
        if (activity != null && brightValue >= -1) {
            try {
                Window window = activity.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.screenBrightness = brightValue / 255.0F;
                window.setAttributes(layoutParams);
            } catch (Exception e) {
                Logger.log(TAG, "getSysScreenBrightness ", e);
            }
        }

    }

    // Treated as automatic when the mode cannot be read.
    public final boolean isAutoBrightness(Context context) {
        // Defaults to true, so a failed read counts as automatic and makes getSysScreenBrightness
        // return -1.
        boolean automicBrightness = true;
        try {
            // Only a mode value of exactly 1 counts as automatic.
            automicBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == 1;
        } catch (Exception e) {
            Logger.log(TAG, "isAutoBrightness ", e);
        }
        return automicBrightness;
    }

    public static final void setKeepScreenOn(@Nullable Activity activity, boolean screenOn) {
        // A null activity leaves the window unchanged; otherwise the same flag is added when
        // screenOn is true and cleared when it is false.
        if (activity != null) {
            if (screenOn) {
                activity.getWindow().addFlags(128);
            } else {
                activity.getWindow().clearFlags(128);
            }
        }

    }
}
