package app.core;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

import okio.ByteString;

/**
 * Web-socket contract: send text or bytes, report the queued size, close with a code and reason or
 * cancel, and return the opening request. The Factory opens one for a request and an OkHttp
 * listener.
 */
public interface WebSocketChannel {

    long queueSize();

    @NotNull
    Request request();

    boolean sendBytes(@NotNull ByteString bytes);

    boolean sendText(@NotNull String text);

    void cancel();

    boolean close(int code, @Nullable String reason);

    interface Factory {
        @NotNull
        WebSocketChannel newWebSocket(@NotNull Request request, @NotNull okhttp3.WebSocketListener listener);
    }
}
