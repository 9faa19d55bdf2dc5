/*
 * A single error call that forwards tag, message and throwable straight to Log.e.
 */
package app.core

import android.util.Log

/**
 * Error log of the base screens.
 */
object LogUtil {
    @JvmStatic
    fun e(tag: String, msg: String, t: Throwable?) {
        Log.e(tag, msg, t)
    }
}
