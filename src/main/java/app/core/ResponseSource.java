/*
 * Declares a closable provider of a non-null okio Source stream.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

import okio.Source;

import java.io.IOException;

public interface ResponseSource {
    @NotNull
    Source openStream() throws IOException;

    void close();
}
