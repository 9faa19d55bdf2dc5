/*
 * Holds one fixed bit field of a path and writes it to the output bit array without reading the
 * data bytes.
 */
package app.core;

import com.google.zxing.common.BitArray;

/**
 * A path node that appends one value of a fixed bit count after its parent's bits.
 */
public final class ConcatNode extends PathNode {
    public final short value;
    public final short bitCount;

    public ConcatNode(PathNode parent, int value, int bitCount) {
        super(parent);
        this.value = (short) value;
        this.bitCount = (short) bitCount;
    }

    @Override
    public void appendTo(BitArray dst, byte[] data) {
        // appendBits writes the low bitCount bits of value, most significant first.
        dst.appendBits(value, bitCount);
    }

    @Override
    public String toString() {
        // The value shown as binary with its leading 1 marker removed, so zeros are kept.
        int v = (value & ((1 << bitCount) - 1)) | (1 << bitCount);
        // For example, value 5 with bitCount 4 is 0101; adding the marker gives 10101, which is
        // shown as <0101>.
        return "<" + Integer.toBinaryString(v).substring(1) + ">";
    }
}
