/*
 * Records each app start in the default shared preferences: a running count and the time of the
 * latest start.
 */
package app.core

import android.app.Activity

/** Counts the app's starts: each start (the splash's start-up tasks) is counted and timed in the preferences. */
object ActivityStartHelper {
    const val KEY_START_COUNT = "app_start_count"
    const val KEY_LAST_START = "app_last_start"

    @JvmStatic
    fun onStart(activity: Activity) {
        val prefs = SPreferenceUtil.getDefaultInstance(activity)
        // This reads and then writes the count; a missing count reads as 0, so the first start
        // stores 1.
        prefs.putInt(KEY_START_COUNT, prefs.getInt(KEY_START_COUNT, 0) + 1)
        prefs.putLong(KEY_LAST_START, System.currentTimeMillis())
    }
}
