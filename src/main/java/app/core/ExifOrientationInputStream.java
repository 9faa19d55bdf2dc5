/*
 * Wraps a JPEG stream so that readers see the source's first two bytes, then every EXIF_HEADER
 * byte, then one orientation byte, then the rest of the source. position counts the bytes handed
 * to the caller, including inserted ones. Both read methods choose between source, header and
 * orientation by comparing position with PREFIX_OFFSET and ORIENTATION_INDEX. mark and reset are
 * refused, because position is never rewound.
 */
package app.core;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Inserts an EXIF segment carrying the given orientation into a JPEG data stream, right after
 * the first two bytes of the source.
 *
 * <p>All the other fields will be default values.
 */
public final class ExifOrientationInputStream extends FilterInputStream {

    public static final byte[] EXIF_HEADER = new byte[] {
            (byte) 0xFF,
            (byte) 0xE1,
            (byte) 0x00,
            (byte) 0x1C,
            (byte) 0x45,
            (byte) 0x78,
            (byte) 0x69,
            (byte) 0x66,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x4D,
            (byte) 0x4D,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x08,
            (byte) 0x00,
            (byte) 0x01,
            (byte) 0x01,
            (byte) 0x12,
            (byte) 0x00,
            (byte) 0x02,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x01,
            (byte) 0x00
    };
    public static final int EXIF_HEADER_LENGTH = EXIF_HEADER.length;
    public static final int PREFIX_OFFSET = 2;
    /**
     * With the 29-byte header this is 31: positions 0 and 1 come from the source, 2 to 30 from the
     * header, and 31 holds the orientation.
     */
    public static final int ORIENTATION_INDEX = EXIF_HEADER_LENGTH + PREFIX_OFFSET;
    public final byte orientation;
    public int position;

    public ExifOrientationInputStream(InputStream inputStream, int orientation) {
        super(inputStream);
        // Only values from -1 through 8 are accepted, and the value is stored as a single byte.
        if (orientation < -1 || orientation > 8) {
            throw new IllegalArgumentException("Cannot add invalid orientation: " + orientation);
        }
        this.orientation = (byte) orientation;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public void mark(int readLimit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reset() throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    public int read() throws IOException {
        int value;
        if (position < PREFIX_OFFSET || position > ORIENTATION_INDEX) {
            value = super.read();
        } else if (position == ORIENTATION_INDEX) {
            value = orientation;
        } else {
            // Masking with 0xFF returns header bytes in the range 0..255, as read() requires,
            // rather than as sign-extended negatives.
            value = EXIF_HEADER[position - PREFIX_OFFSET] & 0xFF;
        }
        // End of stream leaves position unchanged.
        if (value != -1) {
            position++;
        }
        return value;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = super.skip(n);
        if (skipped > 0) {
            // The bytes are skipped in the underlying source, and position advances by the count
            // actually skipped.
            position = (int) (position + skipped);
        }
        return skipped;
    }

    @Override
    public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int read;
        if (position > ORIENTATION_INDEX) {
            read = super.read(buffer, byteOffset, byteCount);
        } else if (position == ORIENTATION_INDEX) {
            // This call returns only the orientation byte, whatever byteCount is.
            buffer[byteOffset] = orientation;
            read = 1;
        } else if (position < PREFIX_OFFSET) {
            // This reads at most the bytes left before the header, even when byteCount is larger,
            // so a single call never crosses the insertion point. From position 0 that limit is 2.
            read = super.read(buffer, byteOffset, PREFIX_OFFSET - position);
        } else {
            // We want to read the exif bytes.
            read = Math.min(ORIENTATION_INDEX - position, byteCount);
            // The copy starts at the header offset that matches position and is capped by the
            // header bytes left. For example, at position 2 with byteCount 10 it copies header
            // bytes 0 to 9.
            System.arraycopy(EXIF_HEADER, position - PREFIX_OFFSET, buffer, byteOffset, read);
        }
        if (read > 0) {
            position += read;
        }
        return read;
    }
}
