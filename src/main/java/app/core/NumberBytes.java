/*
 * Splits numbers into bytes, lowest first, by shifting right 8 bits per byte and keeping the low 8
 * bits with a cast. The from* methods only forward to these.
 */
package app.core;

import java.nio.charset.StandardCharsets;

/**
 * Fixed-width numbers of the report format, little-endian: a short is 2 bytes, an int 4, a long
 * 8, a byte 1.
 */
public final class NumberBytes {
    public static byte[] shortToBytes(short value) {
        // A negative short shifts in sign bits, but the cast keeps only the low byte, so -2 gives
        // FE FF.
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static byte[] intToBytes(int value) {
        // Example: 0x01020304 gives 04 03 02 01.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    public static byte[] toBytes(byte value) {
        return new byte[]{value};
    }

    public static byte[] fromByte(byte value) {
        return toBytes(value);
    }

    public static byte[] fromShort(Short value) {
        // Unboxing a null Short throws NullPointerException.
        return shortToBytes(value);
    }

    public static byte[] fromInt(int value) {
        return intToBytes(value);
    }

    public static byte[] fromLong(long value) {
        return longToBytes(value);
    }

    /** The UTF-8 bytes of the text; null for null. */
    public static byte[] stringToBytes(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }
}
