/*
 * Prepares a WindowManager.LayoutParams so a view can be added as a system overlay on any
 * supported Android version without taking input focus from the app underneath.
 */
package app.core

import android.os.Build
import android.view.WindowManager

/**
 * Window parameters for the floating views the app adds over other apps.
 */
object WindowParamsUtils {
    /**
     * Sets the overlay window type for the running Android version (TYPE_APPLICATION_OVERLAY from
     * API 26, TYPE_PHONE before) and flags that keep the window from taking focus.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun applyDefaults(params: WindowManager.LayoutParams) {
        params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        // This assignment replaces any flags set before the call, so callers must add their own
        // flags afterwards.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    }
}
