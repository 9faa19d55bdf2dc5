/*
 * Defines callbacks for per-stream frame events: data chunks, request headers, response headers
 * and resets, each keyed by an int stream id. NO_OP_LISTENER is a ready implementation that
 * accepts every event. It returns true from each boolean callback, consumes data payloads and
 * ignores resets. Companion only holds that nested class and is created once as COMPANION.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.List;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;
import kotlin.jvm.JvmField;

public interface FrameListener {
    public static final Companion COMPANION = new Companion(null);
    @JvmField
    @NotNull
    public static final FrameListener NO_OP_LISTENER = new Companion.NoOpListener();

    /**
     * The source still holds byteCount unread bytes of this frame when the call is made; the no-op
     * listener consumes exactly that many before it returns.
     */
    boolean onData(
        int streamId,
        @NotNull BufferedByteSource source,
        int byteCount,
        boolean inFinished
    ) throws IOException;

    boolean onRequestHeaders(
        int streamId,
        @NotNull List<Header> requestHeaders
    );

    boolean onResponseHeaders(
        int streamId,
        @NotNull List<Header> responseHeaders,
        boolean inFinished
    );

    void onReset(
        int streamId,
        @NotNull ErrorCode errorCode
    );

    public static final class Companion {
        public static final Companion UNSET = null;

        public Companion() {
        }

        /**
         * The marker argument is ignored; this overload just delegates to the no-argument
         * constructor and is the one used to build COMPANION.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static final class NoOpListener implements FrameListener {
            @Override
            public boolean onData(
                int i,
                @NotNull BufferedByteSource bufferedSource,
                int i2,
                boolean z
            ) throws IOException {
                Intrinsics.checkNotNullParameter(bufferedSource, "source");
                // Skipping the payload instead of leaving it means the next read from the source
                // starts after this frame's data.
                bufferedSource.skip(i2);
                return true;
            }

            @Override
            public boolean onRequestHeaders(int i, @NotNull List<Header> list) {
                Intrinsics.checkNotNullParameter(list, "requestHeaders");
                return true;
            }

            @Override
            public boolean onResponseHeaders(int i, @NotNull List<Header> list, boolean z) {
                Intrinsics.checkNotNullParameter(list, "responseHeaders");
                return true;
            }

            @Override
            public void onReset(int i, @NotNull ErrorCode errorCode) {
                Intrinsics.checkNotNullParameter(errorCode, "errorCode");
            }
        }
    }
}
