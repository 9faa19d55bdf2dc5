/*
 * Closes each given stream in turn. A null array, null entries and exceptions from close are all
 * skipped, so one failed close never stops the rest.
 */
package app.core;

import java.io.Closeable;

/**
 * Stream helpers for AssetUtils.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /** Closes each non-null stream, ignoring the errors of closing. */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
