/*
 * bind stores an application context, and getInfo uses it to walk the running processes, map each
 * package to its app label through PackageManager, and join the distinct labels. Nothing is
 * cached, so each call queries the system again.
 */
package app.core

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager

/**
 * What else runs on the device before a benchmark: the labels of other apps that have running
 * processes, which can take CPU time from the test.
 */
class TestInfoHelper {
    private var context: Context? = null

    fun bind(activity: Activity) {
        context = activity.applicationContext
    }

    /**
     * The labels joined by ", ", or "" when nothing else runs (or before bind).
     */
    fun getInfo(): String {
        val ctx = context ?: return ""
        return try {
            val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val pm = ctx.packageManager
            // The LinkedHashSet drops labels seen in more than one process and keeps them in
            // first-seen order, so two processes of one app give one entry.
            val labels = LinkedHashSet<String>()
            for (process in am.runningAppProcesses ?: emptyList()) {
                // A process that reports no package list has its process name tried as a package
                // name.
                for (pkg in process.pkgList ?: arrayOf(process.processName)) {
                    if (pkg == ctx.packageName) continue
                    try {
                        // A package that cannot be resolved is skipped; any other failure during
                        // the walk makes the outer catch return "".
                        labels.add(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString())
                    } catch (_: PackageManager.NameNotFoundException) {
                    }
                }
            }
            labels.joinToString(", ")
        } catch (e: Exception) {
            ""
        }
    }
}
