/*
 * Sets the colour of the status bar icons and shows or hides the status bar through AndroidX's
 * WindowCompat insets controller.
 */
package app.core

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/** Status bar appearance. */
object StatusBarUtils {
    /** darkIcons true draws the status bar's icons dark (for a light page), false light. */
    @JvmStatic
    fun setStatusBarMode(activity: Activity?, darkIcons: Boolean) {
        // A null activity, or one whose window is not available, makes this call do nothing.
        val window = activity?.window ?: return
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = darkIcons
    }
}

/** Shows (true) or hides (false) the status bar over this activity's window. */
fun Activity.setStatusBarVisible(visible: Boolean) {
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    // Affects only the status bar; the navigation bar is left as it is.
    if (visible) controller.show(WindowInsetsCompat.Type.statusBars()) else controller.hide(WindowInsetsCompat.Type.statusBars())
}
