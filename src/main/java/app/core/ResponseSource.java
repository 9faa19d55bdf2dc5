package app.core;

import org.jetbrains.annotations.NotNull;

import okio.Sink;

import java.io.IOException;

public interface ResponseSource {
    /**
     * Must not return null; may throw IOException while opening.
     */
    @NotNull
    Sink openStream() throws IOException;

    void close();
}
