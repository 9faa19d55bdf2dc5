/*
 * Copies a given display cutout mode straight into the layout mode field of window layout
 * parameters.
 */
package app.core;

import android.view.WindowManager;

public final class DisplayCutoutHelper {
    public static void setLayoutInDisplayCutoutMode(
        WindowManager.LayoutParams layoutParams,
        int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
