package app.core;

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
    @NonNull2
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void write(@NonNull2 Buffer2 source, long byteCount) throws EOFException {
        Intrinsics.checkNotNullParameter(source, "source");
        source.skip(byteCount);
    }
}
