package app.core;

import android.util.Log;

/**
 * Log calls of app.core (Android log levels, tagged and formatted forms), written to logcat while
 * DebugLog.enabled is set.
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void d(String tag, String msg) {
        if (DebugLog.enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (DebugLog.enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (DebugLog.enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        if (DebugLog.enabled) Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        if (DebugLog.enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        if (DebugLog.enabled) Log.e(tag, String.valueOf(msg), t);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void skipTaggedError(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void discardTaggedError(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void logConfig(String format, Object... args) {
        d(TAG, String.format(format, args));
    }

    public static void logEvent(String format, Object... args) {
        d(TAG, String.format(format, args));
    }
}
