/*
 * Writes a run of bytes from a shared array into a BitArray, 8 bits each, preceded by length
 * headers that open with the 5-bit value 31.
 */
package app.core;

import com.google.zxing.common.BitArray;

public final class ByteRangeSegment extends PathNode {

    public final short start;

    public final short length;

    public ByteRangeSegment(PathNode parent, int start, int length) {
        super(parent);
        // Both values are stored as shorts, so they must fit in 16 bits.
        this.start = (short) start;
        this.length = (short) length;
    }

    @Override
    public void appendTo(BitArray sink, byte[] bytes) {
        for (int i = 0; i < length; i++) {
            // Length header: a 5-bit count, or 16 bits for runs longer than 62 bytes
            if (i == 0 || (i == 31 && length <= 62)) {
                sink.appendBits(31, 5);
                // E.g. length 40: this header carries 31, and at i == 31 a second header carries
                // 9; length 70 gets a single 16-bit 39.
                if (length > 62) {
                    sink.appendBits(length - 31, 16);
                } else if (i == 0) {
                    sink.appendBits(Math.min(length, 31), 5);
                } else {
                    sink.appendBits(length - 31, 5);
                }
            }
            sink.appendBits(bytes[start + i], 8);
        }
    }

    @Override
    public String toString() {
        return "<" + start + "::" + (start + length - 1) + ">";
    }
}
