/*
 * Switches an Activity's window between system bar modes by writing system UI visibility flags on
 * its decor view. setImmersiveMode adds immersive flags to whatever is already set, while the
 * sticky and low-profile setters replace every flag with a fixed value. toggleHideNavigation flips
 * two flags. Every method does nothing when the Activity is null.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helper class for displaying full Screen on the Activities
 */
public final class ImmersiveModeHelper {
    @NotNull
    public static final ImmersiveModeHelper INSTANCE = new ImmersiveModeHelper();

    @JvmStatic
    @SuppressLint({"ObsoleteSdkInt"})
    public static final void toggleHideNavigation(@Nullable Activity activity) {
        if (activity != null) {
            int uiShowBars = activity.getWindow().getDecorView().getSystemUiVisibility();
            // XOR flips each flag independently, so two calls restore the starting state. If only
            // hide-navigation was set, one call clears it and sets sticky.
            uiShowBars ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            uiShowBars ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            activity.getWindow().getDecorView().setSystemUiVisibility(uiShowBars);
        }
    }

    @JvmStatic
    @SuppressLint({"ObsoleteSdkInt"})
    @JvmOverloads
    public static final void setImmersiveMode(@Nullable Activity activity, boolean hideStatusBar) {
        // Each OR sets its flag on top of the current visibility, so flags already set stay set
        // and calling this again keeps the same state.
        if (activity != null) {
            final int sdkInt = Build.VERSION.SDK_INT;
            int uiImmersive = activity.getWindow().getDecorView().getSystemUiVisibility();
            uiImmersive = uiImmersive | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            uiImmersive = uiImmersive | View.SYSTEM_UI_FLAG_FULLSCREEN;
            uiImmersive = uiImmersive | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            uiImmersive = uiImmersive | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            uiImmersive = uiImmersive | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            uiImmersive = uiImmersive | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            activity.getWindow().getDecorView().setSystemUiVisibility(uiImmersive);
            // The cutout mode is set only when hiding the status bar, and only on API 28 or newer.
            if (hideStatusBar && sdkInt >= 28) {
                DisplayCutoutHelper.setLayoutInDisplayCutoutMode(activity.getWindow().getAttributes(), 1);
            }
        }
    }

    @JvmStatic
    public static final void setImmersiveSticky(@Nullable Activity activity) {
        if (activity != null) {
            // Replaces the whole visibility value, so flags set elsewhere are cleared.
            activity.getWindow().getDecorView().setSystemUiVisibility(7942);
        }
    }

    @JvmStatic
    @SuppressLint({"ObsoleteSdkInt"})
    @JvmOverloads
    public static final void setImmersiveDefault(@Nullable Activity activity) {
        // Mask 2 makes hideStatusBar true, so this default path can also reach the API 28 cutout
        // branch.
        setImmersiveMode$default(activity, false, 2, null);
    }

    @JvmStatic
    public static final void setLowProfile(@Nullable Activity act) {
        if (act != null) {
            // Like setImmersiveSticky, this overwrites all flags rather than adding to them.
            act.getWindow().getDecorView().setSystemUiVisibility(1792);
        }
    }

    // Bit 2 of the mask selects the default value (true) for hideStatusBar
    public static void setImmersiveMode$default(Activity activity, boolean hideStatusBar, int mask, Object marker) {
        setImmersiveMode(activity, (mask & 2) != 0 ? true : hideStatusBar);
    }

}
