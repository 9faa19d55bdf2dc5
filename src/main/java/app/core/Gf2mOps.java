/*
 * Static routines on caller-supplied arrays of four longs, with limb 0 least significant. Results
 * go into an output array, and the routines that compute from several limbs read them into locals
 * first, so the output may be the same array as an input. Multiplication, squaring and the shifts
 * reduce by folding bits above x^255 back with shifts of 0, 2, 5 and 10.
 */
package app.core;

import org.bouncycastle.math.raw.Interleave;

/**
 * Arithmetic on 256-bit binary field elements held in four longs, reduced
 * modulo x^256 + x^10 + x^5 + x^2 + 1.
 */
public class Gf2mOps {
    public static final int LIMBS = 4;

    public static void setToX(long[] arr) {
        // Bit 1 of limb 0 is the polynomial x.
        arr[0] = 2;
        arr[1] = 0;
        arr[2] = 0;
        arr[3] = 0;
    }

    public static void add(long[] a, long[] b, long[] c) {
        c[0] = a[0] ^ b[0];
        c[1] = a[1] ^ b[1];
        c[2] = a[2] ^ b[2];
        c[3] = b[3] ^ a[3];
    }

    public static void copy(long[] src, long[] dst) {
        dst[0] = src[0];
        dst[1] = src[1];
        dst[2] = src[2];
        dst[3] = src[3];
    }

    public static boolean isEqual(long[] a, long[] b) {
        // ORs every limb difference with no early exit, so the result is true only when all four
        // limbs match.
        return ((((0 | (a[0] ^ b[0])) | (a[1] ^ b[1])) | (a[2] ^ b[2])) | (a[3] ^ b[3])) == 0;
    }

    // Constant-time multiplication; 0x425 holds the low terms x^10 + x^5 + x^2 + 1 of the modulus.
    public static void multiply(long[] a, long[] b, long[] c) {
        long t0 = a[0];
        long t1 = a[1];
        long t2 = a[2];
        long t3 = a[3];
        long u0 = b[0];
        long u1 = b[1];
        long u2 = b[2];
        long u3 = b[3];
        long c0 = 0;
        long c1 = 0;
        long c2 = 0;
        long c3 = 0;
        long c4 = 0;
        // Steps through the bits of a[0] and a[1] together: u starts as b and is multiplied by x
        // each step, reduced with 0x425 when its top bit falls out. Bit i of a[0] adds u into
        // c0..c3, and bit i of a[1] adds it one limb higher into c1..c4.
        for (int i = 0; i < 64; i++) {
            long m0 = -(t0 & 1L);
            c0 ^= u0 & m0;
            t0 >>>= 1;
            long m1 = -(t1 & 1L);
            t1 >>>= 1;
            c1 = c1 ^ (u1 & m0) ^ (u0 & m1);
            c2 = c2 ^ (u2 & m0) ^ (u1 & m1);
            c3 = c3 ^ (u3 & m0) ^ (u2 & m1);
            c4 ^= u3 & m1;
            long top = u3 >> 63;
            u3 = (u3 << 1) | (u2 >>> 63);
            u2 = (u2 << 1) | (u1 >>> 63);
            u1 = (u0 >>> 63) | (u1 << 1);
            u0 = (u0 << 1) ^ (top & 0x425L);
        }
        // u is now b*x^64. Shifting it one more limb and folding the pushed-out limb u3 back with
        // the low-term shifts gives b*x^128 as v0, v1, u1, u2, which then serves the bits of a[2]
        // and a[3].
        long v1 = (u3 >>> 62) ^ u0 ^ (u3 >>> 59) ^ (u3 >>> 54);
        long v0 = u3 ^ (u3 << 2) ^ (u3 << 5) ^ (u3 << 10);
        for (int i = 0; i < 64; i++) {
            long m0 = -(t2 & 1L);
            t2 >>>= 1;
            c0 ^= v0 & m0;
            long m1 = -(t3 & 1L);
            t3 >>>= 1;
            c1 = c1 ^ (v1 & m0) ^ (v0 & m1);
            c2 = c2 ^ (u1 & m0) ^ (v1 & m1);
            c3 = c3 ^ (u2 & m0) ^ (u1 & m1);
            c4 ^= u2 & m1;
            long top = u2 >> 63;
            u2 = (u2 << 1) | (u1 >>> 63);
            u1 = (v1 >>> 63) | (u1 << 1);
            v1 = (v1 << 1) | (v0 >>> 63);
            v0 = (v0 << 1) ^ (top & 0x425L);
        }
        // c4 holds the coefficients of x^256 to x^319. Since x^256 reduces to x^10 + x^5 + x^2 +
        // 1, c4 folds into the two low limbs, and at most ten bits spill into c[1], so one pass is
        // enough.
        c[0] = c0 ^ (c4 ^ (c4 << 2) ^ (c4 << 5) ^ (c4 << 10));
        c[1] = c1 ^ ((c4 >>> 62) ^ (c4 >>> 59) ^ (c4 >>> 54));
        c[2] = c2;
        c[3] = c3;
    }

    // Multiplies by x^8.
    public static void shiftLeftBytes(long[] a, long[] b) {
        long x0 = a[0];
        long x1 = a[1];
        long x2 = a[2];
        long x3 = a[3];
        // The eight bits that leave limb 3 stand for x^256 to x^263 and fold into limb 0. The fold
        // reaches at most bit 17, so no second reduction is needed.
        long top = x3 >>> (64 - 8);
        b[0] = (x0 << 8) ^ top ^ (top << 2) ^ (top << 5) ^ (top << 10);
        b[1] = (x0 >>> (64 - 8)) | (x1 << 8);
        b[2] = (x2 << 8) | (x1 >>> (64 - 8));
        b[3] = (x3 << 8) | (x2 >>> (64 - 8));
    }

    public static void multiplyByX(long[] a, long[] b) {
        long x0 = a[0];
        long x1 = a[1];
        long x2 = a[2];
        long x3 = a[3];
        // The arithmetic shift gives all ones only when bit 255 is set, so 0x425 is added only
        // then. For example, a = x^255 yields limb 0 = 0x425.
        b[0] = ((x3 >> 63) & 0x425L) ^ (x0 << 1);
        b[1] = (x0 >>> 63) | (x1 << 1);
        b[2] = (x2 << 1) | (x1 >>> 63);
        b[3] = (x3 << 1) | (x2 >>> 63);
    }

    public static void setToOne(long[] arr) {
        arr[0] = 1;
        arr[1] = 0;
        arr[2] = 0;
        arr[3] = 0;
    }

    public static void square(long[] a, long[] c) {
        // Over GF(2), squaring only moves bit i to bit 2i, which expand64To128 does limb by limb,
        // leaving the 512-bit square in wide.
        int i2 = 8;
        long[] wide = new long[8];
        for (int i = 0; i < 4; i++) {
            Interleave.expand64To128(a[i], wide, i << 1);
        }
        // Fold the upper half back into the lower half.
        while (--i2 >= LIMBS) {
            // Going from limb 7 down to 4 matters: folding limb i changes limbs i-4 and i-3, so
            // limb 4 picks up bits from limb 7 before it is folded itself.
            long n = wide[i2];
            int i3 = i2 - LIMBS;
            wide[i3] ^= (n << 2) ^ n ^ (n << 5) ^ (n << 10);
            int i4 = i3 + 1;
            wide[i4] = (n >>> 54) ^ ((n >>> 62) ^ (n >>> 59)) ^ wide[i4];
        }
        copy(wide, c);
    }

    public static void setToZero(long[] arr) {
        arr[0] = 0;
        arr[1] = 0;
        arr[2] = 0;
        arr[3] = 0;
    }
}
