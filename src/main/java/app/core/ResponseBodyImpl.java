/*
 * Serves an OkHttp response body from a fixed length, an optional media type string and a buffered
 * source, all given at construction.
 */
package app.core;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public final class ResponseBodyImpl extends ResponseBody {

    public final String mediaType;
    public final long byteCount;
    public final okio.BufferedSource bodySource;


    public ResponseBodyImpl(@Nullable String mediaType, long byteCount, @NotNull okio.BufferedSource bodySource) {
        super();
        this.mediaType = mediaType;
        this.byteCount = byteCount;
        this.bodySource = bodySource;
    }

    @Override
    public long contentLength() {
        return this.byteCount;
    }


    @Override
    @Nullable
    public MediaType contentType() {
        String mediaType = this.mediaType;
        // The string is parsed again on every call; a null string yields a null content type.
        return mediaType != null ? MediaType.Companion.parse(mediaType) : null;
    }


    @Override
    @NotNull
    public okio.BufferedSource source() {
        // The same source object is returned on every call.
        return this.bodySource;
    }
}
