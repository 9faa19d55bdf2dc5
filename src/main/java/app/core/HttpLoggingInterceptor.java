/*
 * Declares only the Logger callback; nothing here writes log lines itself.
 */
package app.core;

/**
 * The HTTP logging hook: each line of a logged exchange is handed to a Logger.
 */
public final class HttpLoggingInterceptor {
    public interface Logger {
        void log(String message);
    }
}
