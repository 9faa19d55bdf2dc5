/*
 * A static pass-through to DebugLog: log prints a line, and discardTaggedError hands over the
 * throwable, with tag and message unchanged.
 */
package core;

import androidx.annotation.NonNull;

import app.core.DebugLog;

/**
 * Log calls of the files that import core.Logger, passed on to app.core.DebugLog.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(@NonNull String pTag, @NonNull String pMsg) {
        DebugLog.printLine(pTag, pMsg);
    }

    public static void discardTaggedError(@NonNull String pTag, @NonNull String pMsg, @NonNull Throwable pThrowable) {
        DebugLog.discardTaggedError(pTag, pMsg, pThrowable);
    }
}
