/*
 * Static wrappers over android.util.Log that map each alias onto one priority. d, debug and log go
 * to debug, i and info go to info, and w goes to warn. e, error, discardTaggedError and
 * skipTaggedError go to error. Calls without a tag use DEFAULT_TAG.
 */
package app.core;

import android.util.Log;

/**
 * The app's log calls (app.core), in the several forms the code writes them: tag and message,
 * with or without a throwable; log with a message alone; logConfig/logEvent with a format.
 * Everything goes to android.util.Log.
 */
public final class Logger {
    private static final String DEFAULT_TAG = "Benchmark";

    /**
     * A single instance serves callers that reach the methods through an object, and the private
     * constructor prevents any other instance.
     */
    public static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text null, so Log always receives a
        // message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    /**
     * Logs at error level with the throwable, exactly like e(tag, msg, t).
     */
    public static void discardTaggedError(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void skipTaggedError(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void log(String msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    public static void logConfig(String format, Object... args) {
        // String.format runs before logging, and its format errors are thrown to the caller rather
        // than caught.
        Log.d(DEFAULT_TAG, String.format(format, args));
    }

    public static void logEvent(String format, Object... args) {
        Log.d(DEFAULT_TAG, String.format(format, args));
    }
}
