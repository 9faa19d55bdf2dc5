package app.core;

public final class ResponseBodyImpl extends ResponseBody {

    public final String mediaType;
    public final long byteCount;
    public final BufferedByteSource bodySource;


    public ResponseBodyImpl(@Nullable3 String mediaType, long byteCount, @NonNull2 BufferedByteSource bodySource) {
        super();
        this.mediaType = mediaType;
        this.byteCount = byteCount;
        this.bodySource = bodySource;
    }

    @Override
    public long contentLength() {
        return this.byteCount;
    }


    /**
     * The string is parsed again on every call. Returns null when no media type was supplied.
     */
    @Override
    @Nullable3
    public MediaType contentType() {
        String mediaType = this.mediaType;
        return mediaType != null ? MediaType.Companion.parse(mediaType) : null;
    }


    @Override
    @NonNull2
    public BufferedByteSource source() {
        return this.bodySource;
    }
}
