/*
 * Declares a buffered byte-reading contract that extends both okio's Source and NIO's
 * ReadableByteChannel, so one implementation can serve either kind of consumer. Its methods cover
 * searching ahead, comparing ranges, reading fixed-width integers in plain and Le-suffixed forms,
 * reading strings as UTF-8 or in a given Charset, reading byte arrays, skipping and peeking.
 * Nearly every operation declares IOException. The buffer accessors, inputStream and peek do not,
 * so obtaining them cannot raise a checked IOException.
 */
package app.core;
import okio.Buffer;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

import com.bumptech.glide.load.Options;
import okio.Sink;
import okio.Source;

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
    @NotNull
    Buffer getBuffer2();

    boolean exhausted() throws IOException;

    /**
     * The Kotlin Deprecated annotation at WARNING level names buffer as the replacement expression
     * for this accessor.
     */
    @NotNull
    @kotlin.Deprecated(
            level = DeprecationLevel.WARNING,
            message = "moved to val: use getBuffer() instead",
            replaceWith = @kotlin.ReplaceWith(expression = "buffer", imports = {})
    )
    Buffer getBufferLegacy();

    /**
     * Index lookups return long, matching the long byte counts used throughout, so positions past
     * Integer.MAX_VALUE can be expressed.
     */
    long indexOfByte(byte b) throws IOException;

    long indexOfBytes(@NotNull ByteString bytes) throws IOException;

    long indexOfFirstOf(@NotNull ByteString byteString) throws IOException;

    long indexOfByteFrom(byte b, long fromIndex) throws IOException;

    long indexOfByteInRange(byte b, long fromIndex, long toIndex) throws IOException;

    long indexOfBytesFrom(@NotNull ByteString bytes, long fromIndex) throws IOException;

    long indexOfBytesAt(@NotNull ByteString bytes, long fromIndex) throws IOException;

    boolean rangeEquals(long offset, @NotNull ByteString bytes) throws IOException;

    boolean rangeEqualsAt(long offset, @NotNull ByteString bytes, int bytesOffset, int byteCount) throws IOException;

    @NotNull
    InputStream inputStream();

    /**
     * require returns nothing, so a shortfall can only surface as an IOException, while request
     * reports its outcome through the boolean.
     */
    void require(long byteCount) throws IOException;

    boolean request(long byteCount) throws IOException;

    byte readByte() throws IOException;

    @NotNull
    ByteString readByteString(long byteCount) throws IOException;

    @NotNull
    ByteString readByteStringAll() throws IOException;

    short readShort() throws IOException;

    short readShortLe() throws IOException;

    int readInt() throws IOException;

    int readIntLe() throws IOException;

    long readLong() throws IOException;

    long readLongLe() throws IOException;

    long readAllAvailable() throws IOException;

    long readAllTo(@NotNull Sink out) throws IOException;

    /**
     * Only this line reader is Nullable; callers must handle null here, unlike the NotNull strict
     * variants below.
     */
    @Nullable
    String readUtf8Line() throws IOException;

    @NotNull
    String readUtf8LineStrict(long limit) throws IOException;

    @NotNull
    String readUtf8LineStrict() throws IOException;

    @NotNull
    String readUtf8Exact(long byteCount) throws IOException;

    @NotNull
    String readString(@NotNull Charset charset) throws IOException;

    @NotNull
    String readStringWithCharset(long byteCount, @NotNull Charset charset) throws IOException;

    int select(@NotNull Options options) throws IOException;

    /**
     * The view returned here has this same interface type, so every read and search method is
     * available on it.
     */
    @NotNull
    BufferedByteSource peek();

    int read(@NotNull byte[] sink) throws IOException;

    void readFully(@NotNull byte[] sink) throws IOException;

    int read(@NotNull byte[] sink, int offset, int byteCount) throws IOException;

    @NotNull
    byte[] readByteArray() throws IOException;

    @NotNull
    byte[] readByteArrayExact(long byteCount) throws IOException;

    void readInto(@NotNull Buffer sink, long byteCount) throws IOException;

    int readUnsignedInt() throws IOException;

    @NotNull
    String readUtf8() throws IOException;

    void skip(long byteCount) throws IOException;

    long completeSegmentByteCount() throws IOException;
}
