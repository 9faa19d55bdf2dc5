package app.core;

import java.io.IOException;

public interface ResponseSource {
    /**
     * Must not return null; may throw IOException while opening.
     */
    @NonNull2
    Sink openStream() throws IOException;

    void close();
}
