/*
 * Changes an activity's system UI visibility flags on its decor view. Each method does nothing
 * when the activity is null. Two methods flip flags with XOR against the current value, so
 * repeated calls alternate, while the others overwrite all flags with a fixed value. The
 * one-argument setFullscreenMode goes through enterFullscreen$default, which turns cutout on.
 */
package app.core;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.JvmStatic;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public final class SystemUiUtils {
    @NonNull2
    public static final SystemUiUtils INSTANCE = new SystemUiUtils();

    @JvmStatic
    public static final void toggleImmersiveMode(@Nullable3 Activity activity) {
        if (activity != null) {
            int visibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            // XOR flips both flags, so a second call restores the previous state.
            activity.getWindow().getDecorView().setSystemUiVisibility(visibility ^ View.SYSTEM_UI_FLAG_HIDE_NAVIGATION ^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @JvmStatic
    @JvmOverloads
    public static final void setFullscreenMode(@Nullable3 Activity activity, boolean cutout) {
        if (activity != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            int visibility = activity.getWindow().getDecorView().getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_HIDE_NAVIGATION ^ View.SYSTEM_UI_FLAG_FULLSCREEN ^ View.SYSTEM_UI_FLAG_LAYOUT_STABLE ^ View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN ^ View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION ^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            activity.getWindow().getDecorView().setSystemUiVisibility(visibility);
            // Cutout mode is applied only when it is requested and the API level is 28 or higher.
            if (!cutout || sdkInt < 28) {
                return;
            }
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(activity.getWindow().getAttributes(), 1);
        }
    }

    @JvmStatic
    public static final void enableImmersiveSticky(@Nullable3 Activity activity) {
        if (activity != null) {
            // Replaces every existing visibility flag instead of adding to them.
            activity.getWindow().getDecorView().setSystemUiVisibility(7942);
        }
    }

    @JvmStatic
    @JvmOverloads
    public static final void setFullscreenMode(@Nullable3 Activity activity) {
        enterFullscreen$default(activity, false, 2, null);
    }

    public static void enterFullscreen$default(Activity activity, boolean cutout, int i, Object obj) {
        // Bit 2 of the mask marks cutout as defaulted; the one-argument overload passes 2, so it
        // always gets cutout true.
        if ((i & 2) != 0) {
            cutout = true;
        }
        setFullscreenMode(activity, cutout);
    }

    @JvmStatic
    public static final void enableStableLayout(@Nullable3 Activity activity) {
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(1792);
        }
    }
}
