/*
 * Finishes an activity, optionally together with its task. It does nothing for a null activity or
 * one that is already finishing, so a repeated call never finishes twice.
 */
package app.core

import android.app.Activity

/** Closing of activities. */
object ActivityHelper {
    /** Finishes the activity; with removeTask, its whole task goes too (the app is left). */
    @JvmStatic
    fun finishActivity(activity: Activity?, removeTask: Boolean) {
        if (activity == null || activity.isFinishing) {
            return
        }
        if (removeTask) {
            activity.finishAndRemoveTask()
        } else {
            activity.finish()
        }
    }
}
