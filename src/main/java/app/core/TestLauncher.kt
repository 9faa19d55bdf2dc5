/*
 * Both entry points return at once. openUrl hands a VIEW intent to the system and logs a failure
 * instead of throwing it, and launch logs the caller's class and runs the task on TaskExecutor's
 * pool.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Starts what a tap asks for: a page in the browser (openUrl), or a test task off the main thread
 * (launch, with a task from TestHelperFactory).
 */
object TestLauncher {

    /**
     * Opens url in the device's browser. The title is for screens that show one; the browser
     * shows the page's own.
     */
    @JvmStatic
    @JvmOverloads
    fun openUrl(context: Context, url: String, title: String? = null) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Android requires NEW_TASK when an activity is started from a context that is not an
            // Activity; without it startActivity throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            // A url that no installed app can open, or one that fails to parse, ends here instead
            // of crashing the caller.
            DebugLog.discardTaggedError("TestLauncher", "openUrl $url", e)
        }
    }

    @JvmStatic
    fun launch(context: Context, task: Runnable) {
        DebugLog.discardTagged("TestLauncher", "launch ${context.javaClass.simpleName}")
        TaskExecutor.execute(task)
    }
}
