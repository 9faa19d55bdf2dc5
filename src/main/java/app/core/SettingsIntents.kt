/*
 * Builds an explicit intent that names the settings activity by its class name, so no compile-time
 * reference to that class is needed.
 */
package app.core

import android.content.Context
import android.content.Intent

/**
 * The intent of the home's "monitoring settings" entry: the settings screen (its temperature-bar
 * switch).
 */
object SettingsIntents {
    private const val SETTINGS_ACTIVITY = "com.android.module.app.ui.settings.activity.ActivitySettings"

    @JvmStatic
    fun newIntent(context: Context): Intent? {
        // The package name is taken from the given context, so the activity must belong to the
        // caller's own application package.
        return Intent().setClassName(context, SETTINGS_ACTIVITY)
    }
}
