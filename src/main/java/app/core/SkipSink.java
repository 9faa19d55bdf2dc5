/*
 * Implements an Okio Sink whose write removes byteCount bytes from the source buffer and keeps
 * none. close and flush do nothing, and it never times out.
 */
package app.core;
import okio.Buffer;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import okio.Sink;
import okio.Timeout;

import java.io.EOFException;

// Sink that discards everything written to it.
public final class SkipSink implements Sink {
    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }

    @Override
    @NotNull
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void write(@NotNull Buffer source, long byteCount) throws EOFException {
        Intrinsics.checkNotNullParameter(source, "source");
        // Buffer.skip throws EOFException when source holds fewer than byteCount bytes.
        source.skip(byteCount);
    }
}
