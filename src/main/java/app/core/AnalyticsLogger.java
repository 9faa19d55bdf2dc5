/*
 * Sends analytics log messages to logcat under the tag "infoc". Debug, info and warning messages
 * pass only while the static enabled flag is true. Error and exception messages are always
 * written, and the last two include the stack trace. log and logDebug behave identically, as do
 * logError and error.
 */
package app.core;

import android.util.Log;

/**
 * Log output of the analytics (infoc) client copies; messages go to logcat only while enabled is
 * set, errors always do.
 */
public final class AnalyticsLogger {
    private static final String TAG = "infoc";

    public static boolean enabled = false;

    private AnalyticsLogger() {
    }

    public static void log(String msg) {
        if (enabled) Log.d(TAG, msg);
    }

    public static void logDebug(String msg) {
        if (enabled) Log.d(TAG, msg);
    }

    public static void logInfo(String msg) {
        if (enabled) Log.i(TAG, msg);
    }

    public static void logWarning(String msg) {
        if (enabled) Log.w(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void logException(Exception e) {
        Log.e(TAG, "exception", e);
    }

    public static void logThrowable(Throwable e) {
        Log.e(TAG, "throwable", e);
    }
}
