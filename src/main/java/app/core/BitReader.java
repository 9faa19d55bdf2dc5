/*
 * Reads unsigned bit fields of up to 32 bits from a byte array, most significant bit first. The
 * byte position is kept in bitOffset and the bit position within that byte in bitIndex;
 * getBitOffset returns the bit position and getByteIndex the byte position.
 */
package app.core;

public final class BitReader {

    public final byte[] data;

    public int bitOffset;
    public int bitIndex;

    public BitReader(byte[] data) {
        this.data = data;
    }

    public int readBits(int count) {
        if (count <= 0 || count > 32 || count > bitsRemaining()) {
            throw new IllegalArgumentException(String.valueOf(count));
        }

        int result = 0;

        // Read the bits in the current byte, if any.
        if (bitIndex > 0) {
            int bitsInFirstByte = 8 - bitIndex;
            int bitsToRead = count < bitsInFirstByte ? count : bitsInFirstByte;
            int shift = bitsInFirstByte - bitsToRead;
            // Example: bitIndex 3 and count 4 give shift 1 and mask 0x1E, so bits 3 to 6 of the
            // byte land in the low four bits of the result.
            int mask = (0xFF >> (8 - bitsToRead)) << shift;
            result = (data[bitOffset] & mask) >> shift;
            count -= bitsToRead;
            bitIndex += bitsToRead;
            if (bitIndex == 8) {
                bitIndex = 0;
                bitOffset++;
            }
        }

        // Read the remaining bytes.
        while (count > 0) {
            if (count >= 8) {
                result <<= 8;
                result |= (data[bitOffset] & 0xFF);
                bitOffset++;
                count -= 8;
            } else {
                result <<= count;
                int shift = 8 - count;
                // A trailing partial read always starts at a byte boundary, takes the top count
                // bits and leaves bitOffset on that byte.
                int mask = (0xFF >> shift) << shift;
                result |= (data[bitOffset] & mask) >> shift;
                bitIndex += count;
                count -= count;
            }
        }

        return result;
    }

    public int bitsRemaining() {
        return 8 * (data.length - bitOffset) - bitIndex;
    }

    public int getBitOffset() {
        return bitIndex;
    }

    public int getByteIndex() {
        return bitOffset;
    }
}
