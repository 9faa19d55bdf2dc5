/*
 * Reads a multipart body from a buffered source one part at a time, splitting it on the boundary.
 * nextPart skips whatever remains of the previous part up to the next CRLF--boundary, checks what
 * follows the boundary, reads the part's headers and returns a Part whose body reads through a
 * PartSource. Only the PartSource stored in currentPart may read; starting a new part or closing
 * the reader replaces or clears it, so older part bodies fail with "closed". bytesBeforeBoundary
 * is the shared step that limits every read and skip, so no byte of a delimiter is consumed as
 * body data.
 */
package app.core;

import okio.Buffer;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

import okio.Options;
import okio.BufferedSource;
import okhttp3.MediaType;
import kotlin.jvm.JvmName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Headers;
import okhttp3.ResponseBody;
import okhttp3.internal.http1.HeadersReader;
import okio.Okio;
import okio.Source;
import okio.Timeout;

import java.io.Closeable;
import java.io.IOException;
import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

import okio.ByteString;

public final class MultipartReader implements Closeable {
    @NotNull
    public static final Options delimiters;
    @NotNull
    public final String boundary;
    /**
     * Delimiter between parts, CRLF then "--" and the boundary; bytesBeforeBoundary searches for
     * it.
     */
    public final ByteString crlfDashDashBoundary;
    /**
     * The only part body allowed to read; set by nextPart and cleared by that part's close or by
     * close().
     */
    public PartSource currentPart;
    /**
     * Set once the closing boundary is seen; after that nextPart returns null.
     */
    public boolean finished;
    /**
     * Number of parts returned so far; zero selects the first-boundary handling in nextPart.
     */
    public int partCount;
    public final BufferedSource source;
    public static final Companion Companion = new Companion(null);
    /**
     * Opening delimiter, which may start the body with no CRLF before it.
     */
    public final ByteString dashDashBoundary;
    public boolean closed;

    public MultipartReader(@NotNull BufferedSource source, @NotNull String boundary) throws IOException {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(boundary, "boundary");
        this.source = source;
        this.boundary = boundary;
        // With boundary "abc" these are the bytes "--abc" and "\r\n--abc", built once and reused
        // by every search and skip.
        this.dashDashBoundary = new Buffer().writeUtf8("--").writeUtf8(this.boundary).readByteString();
        this.crlfDashDashBoundary = new Buffer().writeUtf8("\r\n--").writeUtf8(this.boundary).readByteString();
    }

    @JvmName(name = "boundary")
    @NotNull
    public final String getBoundary() {
        return this.boundary;
    }

    static {
        Options.Companion companion = Options.Companion;
        ByteString.Companion companion2 = ByteString.Companion;
        delimiters = companion.of(companion2.encodeUtf8("\r\n"), companion2.encodeUtf8("--"), companion2.encodeUtf8(" "), companion2.encodeUtf8("\t"));
    }

    /**
     * One part: its parsed headers and a body source limited to that part's bytes; closing it
     * closes the body source.
     */
    public static final class Part implements Closeable {
        @NotNull
        public final BufferedSource body;
        @NotNull
        public final Headers headers;

        public Part(@NotNull Headers headers, @NotNull BufferedSource body) {
            Intrinsics.checkNotNullParameter(headers, "headers");
            Intrinsics.checkNotNullParameter(body, "body");
            this.headers = headers;
            this.body = body;
        }

        @JvmName(name = "headers")
        @NotNull
        public final Headers getHeaders() {
            return this.headers;
        }

        @JvmName(name = "body")
        @NotNull
        public final BufferedSource getBody() {
            return this.body;
        }

        @Override // java.io.Closeable, java.lang.AutoCloseable
        public void close() throws IOException {
            this.body.close();
        }
    }

    /**
     * Body source for one part; it never reads past the next delimiter and stops working once it
     * is no longer currentPart.
     */
    public final class PartSource implements Source {
        public final Timeout timeout = new Timeout();

        public PartSource() {
        }

        @Override
        public long read(@NotNull Buffer sink, long byteCount) throws IOException {
            Intrinsics.checkNotNullParameter(sink, "sink");
            if (!(byteCount >= 0L)) {
                String message = "byteCount < 0: " + byteCount;
                throw new IllegalArgumentException(message.toString());
            }
            // A stale part, whose reader has moved on to a later part or been closed, fails here
            // instead of reading another part's bytes.
            if (!Intrinsics.areEqual(MultipartReader.this.currentPart, this)) {
                throw new IllegalStateException("closed".toString());
            }
            // Applies this part's timeout to the underlying source for the duration of the read.
            Timeout sourceTimeout = MultipartReader.this.source.timeout();
            Timeout partTimeout = this.timeout;
            long originalTimeout = sourceTimeout.timeoutNanos();
            // In Okio zero means no timeout, so minTimeout returns the nonzero value when the
            // other is zero, and the smaller one otherwise.
            long minTimeout = Timeout.Companion.minTimeout(partTimeout.timeoutNanos(), sourceTimeout.timeoutNanos());
            TimeUnit unit = TimeUnit.NANOSECONDS;
            sourceTimeout.timeout(minTimeout, unit);
            // When the shared source already has a deadline, the earlier of the two deadlines
            // applies, and the source's own deadline is put back afterwards.
            if (sourceTimeout.hasDeadline()) {
                long originalDeadline = sourceTimeout.deadlineNanoTime();
                if (partTimeout.hasDeadline()) {
                    sourceTimeout.deadlineNanoTime(Math.min(sourceTimeout.deadlineNanoTime(), partTimeout.deadlineNanoTime()));
                }
                long result;
                try {
                    long limit = bytesBeforeBoundary(byteCount);
                    // A limit of 0 means the delimiter starts at the buffer head, so the part
                    // reports end of stream with -1.
                    result = limit == 0L ? -1L : MultipartReader.this.source.read(sink, limit);
                } finally {
                    sourceTimeout.timeout(originalTimeout, unit);
                    if (partTimeout.hasDeadline()) {
                        sourceTimeout.deadlineNanoTime(originalDeadline);
                    }
                }
                return result;
            }
            // Without a source deadline, the part's deadline is installed alone and cleared
            // afterwards, leaving the source as it was.
            if (partTimeout.hasDeadline()) {
                sourceTimeout.deadlineNanoTime(partTimeout.deadlineNanoTime());
            }
            long result;
            try {
                long limit = bytesBeforeBoundary(byteCount);
                result = limit == 0L ? -1L : MultipartReader.this.source.read(sink, limit);
            } finally {
                sourceTimeout.timeout(originalTimeout, unit);
                if (partTimeout.hasDeadline()) {
                    sourceTimeout.clearDeadline();
                }
            }
            return result;
        }

        @Override
        @NotNull
        public Timeout timeout() {
            return this.timeout;
        }

        @Override
        public void close() {
            // Closing a stale part does nothing, so it cannot clear a newer part.
            if (Intrinsics.areEqual(MultipartReader.this.currentPart, this)) {
                MultipartReader.this.currentPart = null;
            }
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        // A second close returns early, so the source is closed only once.
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.currentPart = null;
        this.source.close();
    }

    @Nullable
    public final Part nextPart() throws IOException {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        if (this.finished) {
            return null;
        }
        // Unless this is the first part and the body opens directly with --boundary, any preamble
        // or unread rest of the previous part is skipped in chunks of up to 8192 bytes until
        // CRLF--boundary is at the head, and then that delimiter is skipped too.
        if (this.partCount != 0 || !this.source.rangeEquals(0L, this.dashDashBoundary)) {
            while (true) {
                // A result of 0 means the delimiter is at the buffer head; if the source runs out
                // first, require throws EOFException.
                long bytesBeforeBoundary = bytesBeforeBoundary(8192L);
                if (bytesBeforeBoundary == 0) {
                    this.source.skip(this.crlfDashDashBoundary.size());
                    break;
                }
                this.source.skip(bytesBeforeBoundary);
            }
        } else {
            this.source.skip(this.dashDashBoundary.size());
        }
        // After the boundary, CRLF starts the headers, "--" ends the body unless whitespace came
        // first, spaces and tabs are allowed as padding before the CRLF, and anything else is a
        // protocol error.
        boolean sawWhitespace = false;
        while (true) {
            int select = this.source.select(delimiters);
            if (select != -1) {
                if (select != 0) {
                    if (select != 1) {
                        if (select == 2 || select == 3) {
                            sawWhitespace = true;
                        }
                    } else if (!sawWhitespace) {
                        // A closing --boundary-- returns null and marks the reader finished, but
                        // only after at least one part; a body with no parts throws.
                        if (this.partCount != 0) {
                            this.finished = true;
                            return null;
                        }
                        throw new ProtocolException("expected at least 1 part");
                    } else {
                        throw new ProtocolException("unexpected characters after boundary");
                    }
                } else {
                    break;
                }
            } else {
                throw new ProtocolException("unexpected characters after boundary");
            }
        }
        // The count rises before the headers are read, so a failed header parse still leaves the
        // reader past the first-part case.
        this.partCount++;
        // Headers are read up to the blank line, and the part body starts right after it.
        Headers readHeaders = new HeadersReader(this.source).readHeaders();
        PartSource partSource = new PartSource();
        // Replacing currentPart makes any earlier part's source fail with "closed".
        this.currentPart = partSource;
        return new Part(readHeaders, Okio.buffer(partSource));
    }

    /**
     * Returns how many bytes can be consumed without touching the delimiter, capped at maxResult,
     * after requiring that enough bytes are buffered to hold a whole delimiter. If the delimiter
     * is found at index i, the result is min(maxResult, i). If it is not found, the last
     * delimiter-size minus one bytes could start a delimiter split across reads, so they are held
     * back: a 7-byte delimiter with 100 bytes buffered gives 94.
     */
    public final long bytesBeforeBoundary(long maxResult) {
        try {
            this.source.require(this.crlfDashDashBoundary.size());
            long indexOfBytes = this.source.getBuffer().indexOf(this.crlfDashDashBoundary);
            return indexOfBytes == -1 ? Math.min(maxResult, (this.source.getBuffer().size() - this.crlfDashDashBoundary.size()) + 1) : Math.min(maxResult, indexOfBytes);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so the original Throwable is thrown as is; the return type
        // only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Static holder that exposes the delimiter options.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final Options getDelimiters() {
            return MultipartReader.delimiters;
        }
    }

    /**
     * Reads from the response body's source and takes the boundary from its Content-Type.
     */
    public MultipartReader(@NotNull ResponseBody response) throws IOException {
        this(sourceOf(response), boundaryOf(response));
    }

    private static BufferedSource sourceOf(ResponseBody response) throws IOException {
        Intrinsics.checkNotNullParameter(response, "response");
        return response.source();
    }

    /**
     * A missing Content-Type and one without a boundary parameter both fail here with
     * ProtocolException.
     */
    private static String boundaryOf(ResponseBody responseBody) throws ProtocolException {
        MediaType mediaType = responseBody.contentType();
        String parameter = mediaType != null ? mediaType.parameter("boundary") : null;
        if (parameter == null) {
            throw new ProtocolException("expected the Content-Type to have a boundary parameter");
        }
        return parameter;
    }
}
