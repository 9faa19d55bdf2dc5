package app.core

import android.app.Activity
import androidx.core.view.WindowCompat

/** Status bar appearance. */
object StatusBarUtils {
    /** darkIcons true draws the status bar's icons dark (for a light page), false light. */
    @JvmStatic
    fun setStatusBarMode(activity: Activity?, darkIcons: Boolean) {
        val window = activity?.window ?: return
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = darkIcons
    }
}
