package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import kotlin.DeprecationLevel;

import okio.ByteString;

/**
 * A source that keeps some bytes buffered in memory while reading.
 */
public interface BufferedByteSource extends Source, ReadableByteChannel {
    /**
     * Extends ReadableByteChannel as well as Source, so implementations also serve
     * read(ByteBuffer) callers.
     */
    @NonNull2
    Buffer2 getBuffer2();

    boolean exhausted() throws IOException;

    /**
     * Kept beside getBuffer2 at WARNING level; the replacement hint points callers to the buffer
     * property.
     */
    @NonNull2
    @DeprecatedMember(
            level = DeprecationLevel.WARNING,
            message = "moved to val: use getBuffer() instead",
            replaceWith = @Replacement(expression = "buffer", imports = {})
    )
    Buffer2 getBufferLegacy();

    /**
     * Positions and counts are long, so sources longer than the int range can be searched.
     */
    long indexOfByte(byte b) throws IOException;

    long indexOfBytes(@NonNull2 ByteString bytes) throws IOException;

    long indexOfFirstOf(@NonNull2 ByteString byteString) throws IOException;

    long indexOfByteFrom(byte b, long fromIndex) throws IOException;

    long indexOfByteInRange(byte b, long fromIndex, long toIndex) throws IOException;

    long indexOfBytesFrom(@NonNull2 ByteString bytes, long fromIndex) throws IOException;

    long indexOfBytesAt(@NonNull2 ByteString bytes, long fromIndex) throws IOException;

    boolean rangeEquals(long offset, @NonNull2 ByteString bytes) throws IOException;

    boolean rangeEqualsAt(long offset, @NonNull2 ByteString bytes, int bytesOffset, int byteCount) throws IOException;

    @NonNull2
    InputStream inputStream();

    void require(long byteCount) throws IOException;

    boolean request(long byteCount) throws IOException;

    byte readByte() throws IOException;

    @NonNull2
    ByteString readByteString(long byteCount) throws IOException;

    @NonNull2
    ByteString readByteStringAll() throws IOException;

    short readShort() throws IOException;

    short readShortLe() throws IOException;

    int readInt() throws IOException;

    int readIntLe() throws IOException;

    long readLong() throws IOException;

    long readLongLe() throws IOException;

    long readAllAvailable() throws IOException;

    long readAllTo(@NonNull2 Sink out) throws IOException;

    /**
     * Declared nullable, unlike the strict variants below; callers must handle a null result.
     */
    @Nullable2
    String readUtf8Line() throws IOException;

    @NonNull2
    String readUtf8LineStrict(long limit) throws IOException;

    @NonNull2
    String readUtf8LineStrict() throws IOException;

    @NonNull2
    String readUtf8Exact(long byteCount) throws IOException;

    @NonNull2
    String readString(@NonNull2 Charset charset) throws IOException;

    @NonNull2
    String readStringWithCharset(long byteCount, @NonNull2 Charset charset) throws IOException;

    int select(@NonNull2 Options options) throws IOException;

    /**
     * Returns another BufferedByteSource, so every read method here also works on the result.
     */
    @NonNull2
    BufferedByteSource peek();

    /**
     * These byte[] overloads sit beside the channel's read(ByteBuffer); all report counts as int.
     */
    int read(@NonNull2 byte[] sink) throws IOException;

    void readFully(@NonNull2 byte[] sink) throws IOException;

    int read(@NonNull2 byte[] sink, int offset, int byteCount) throws IOException;

    @NonNull2
    byte[] readByteArray() throws IOException;

    @NonNull2
    byte[] readByteArrayExact(long byteCount) throws IOException;

    void readInto(@NonNull2 Buffer2 sink, long byteCount) throws IOException;

    int readUnsignedInt() throws IOException;

    @NonNull2
    String readUtf8() throws IOException;

    void skip(long byteCount) throws IOException;

    long completeSegmentByteCount() throws IOException;
}
