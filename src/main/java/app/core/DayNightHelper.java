package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * Helper class for day/night mode management
 */
public final class DayNightHelper {

    /**
     * Only applyGrayscale needs an instance; the other methods are static.
     */
    @NonNull
    public static final DayNightHelper INSTANCE = new DayNightHelper();
    
    /**
     * Check if the app is currently in night mode
     * @param context Context to check the configuration from
     * @return true if in night mode, false otherwise
     */
    public static boolean isNightMode(@NonNull Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // uiMode packs several fields, so the mask keeps only the night bits. An undefined night
        // setting counts as not night.
        int nightModeFlags = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }
    
    /**
     * Set the app's night mode based on the specified value
     * @param mode One of the following AppCompatDelegate FOLLOW_SYSTEM, MODE_NIGHT_NO,
     *            MODE_NIGHT_YES
     */
    public static void setNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
    
    /**
     * Map the night flags of the context's configuration to an AppCompatDelegate night mode
     * @param context Context to get the configuration from
     * @return Matching night mode setting
     */
    public static int getUiMode(@Nullable Context context) {
        Configuration configuration = null;
        Resources resources = context != null ? context.getResources() : null;
        if (resources != null) {
            configuration = resources.getConfiguration();
        }
        // A null context, resources or configuration yields 0, which masks to
        // UI_MODE_NIGHT_UNDEFINED and takes the default branch.
        int uiMode = configuration != null ? configuration.uiMode : 0;
        switch (uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                return AppCompatDelegate.MODE_NIGHT_NO;
            case Configuration.UI_MODE_NIGHT_YES:
                return AppCompatDelegate.MODE_NIGHT_YES;
            default:
                // Undefined maps to FOLLOW_SYSTEM from API 29 and to AUTO_BATTERY below that.
                if (Build.VERSION.SDK_INT >= 29) { 
                    return AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
                } 
                return AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY;
        }
    }
    
    /**
     * Apply grayscale filter to an activity view
     * @param activity Activity to apply the filter to
     */
    public void applyGrayscale(@NonNull Activity activity) {
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // A saturation of 0 removes all colour, leaving grey levels only.
        float saturation = 0.0f;
        colorMatrix.setSaturation(saturation);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(colorMatrixColorFilter);
        // The layer paint filters the whole decor view tree and replaces any layer paint set
        // earlier.
        activity.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
