/*
 * Stateless byte-array helpers that always return new arrays and never change their inputs. In
 * leadingBytes and trailingBytes, a size larger than the source makes System.arraycopy throw
 * IndexOutOfBoundsException.
 */
package app.core;

/**
 * Byte-array helpers of the GOST 34.13 modes: leading and trailing parts of a register, a block
 * copied out of the input, and the XOR of two blocks.
 */
public final class BlockUtils {
    /** The first size bytes of from. */
    public static byte[] leadingBytes(byte[] from, int size) {
        byte[] result = new byte[size];
        System.arraycopy(from, 0, result, 0, size);
        return result;
    }

    /** Same as leadingBytes: the register's left part. */
    public static byte[] extractLeft(byte[] from, int size) {
        return leadingBytes(from, size);
    }

    /** The last size bytes of from. */
    public static byte[] trailingBytes(byte[] from, int size) {
        byte[] result = new byte[size];
        // For example, 16 bytes with size 8 copies bytes 8 to 15.
        System.arraycopy(from, from.length - size, result, 0, size);
        return result;
    }

    /** Same as trailingBytes: what stays of the register after shifting out its left part. */
    public static byte[] shiftLeft(byte[] from, int size) {
        return trailingBytes(from, size);
    }

    /** size bytes of input from offset, or as many as are left. */
    public static byte[] copyFromInput(byte[] input, int size, int offset) {
        if (input.length < (size + offset)) {
            // Clamps at the end of the input: with 10 bytes, size 8 and offset 8, only 2 bytes are
            // copied, so the last block can be short.
            size = input.length - offset;
        }
        byte[] result = new byte[size];
        System.arraycopy(input, offset, result, 0, size);
        return result;
    }

    /** in XOR gamma, as long as in. */
    public static byte[] xor(byte[] in, byte[] gamma) {
        byte[] out = new byte[in.length];
        // The loop runs over the length of in, so a longer gamma has its extra bytes ignored and a
        // shorter one throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < in.length; i++) {
            out[i] = (byte) (in[i] ^ gamma[i]);
        }
        return out;
    }
}
