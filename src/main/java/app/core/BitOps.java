/*
 * Bitwise and, or, xor and inversion for byte and short values. Each method widens its operands to
 * int, applies the Java operator, then casts back, which keeps only the low 8 or 16 bits.
 */
package app.core;

import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

public final class BitOps {
    
    @SinceKotlin(version = "1.1")
    @InlineOnly
    public static final byte and(byte and, byte other) {
        return (byte) (and & other);
    }
    
    @SinceKotlin(version = "1.1")
    @InlineOnly
    public static final short and(short and, short other) {
        return (short) (and & other);
    }
    
    @SinceKotlin(version = "1.1")
    @InlineOnly
    public static final byte inv(byte inv) {
        // XOR with -1 flips all 32 bits of the sign-extended int, and the cast keeps the low bits:
        // byte 15 (0x0F) gives -16 (0xF0).
        int i = inv ^ -1;
        return (byte) i;
    }
    
    @SinceKotlin(version = "1.1")
    @InlineOnly
    public static final short inv(short inv) {
        int i = inv ^ -1;
        return (short) i;
    }
    
    @SinceKotlin(version = "1.1")
    @InlineOnly
    public static final short or(short or, short other) {
        return (short) (or | other);
    }
    
    @SinceKotlin(version = "1.1")
    @InlineOnly
    public static final byte or(byte or, byte other) {
        return (byte) (or | other);
    }
    
    @SinceKotlin(version = "1.1")
    @InlineOnly
    public static final byte xor(byte xor, byte other) {
        return (byte) (xor ^ other);
    }
    
    @SinceKotlin(version = "1.1")
    @InlineOnly
    public static final short xor(short xor, short other) {
        return (short) (xor ^ other);
    }
}
