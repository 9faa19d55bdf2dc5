/*
 * Holds the wrapped source and a fixed byte limit; reading, and any use of the limit, is left to
 * subclasses.
 */
package app.core;

import java.io.InputStream;

/** An input stream over a source with a byte limit; the base of IndefiniteLengthInputStream. */
public abstract class BoundedInputStream extends InputStream {
    public final InputStream source;
    public final int limit;

    public BoundedInputStream(InputStream source, int limit) {
        this.source = source;
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    /** Passes the end-of-contents (00 00) check on to an enclosing indefinite-length source. */
    public void setEndOfContents(boolean on) {
        // For any other kind of source the call does nothing.
        if (source instanceof IndefiniteLengthInputStream) {
            ((IndefiniteLengthInputStream) source).setEofOn00(on);
        }
    }
}
