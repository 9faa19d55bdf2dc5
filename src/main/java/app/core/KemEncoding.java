/*
 * Walks the n positions from bit 0 upwards and decides each bit by comparing the index that
 * remains with a running binomial count, so the word is built without any table.
 */
package app.core;

import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Vector;
import org.bouncycastle.pqc.legacy.math.linearalgebra.IntegerFunctions;

import java.math.BigInteger;

/**
 * Constant-weight encoding for the McEliece CCA2 conversions: the bytes, read as an unsigned number
 * below binomial(n, t), select an n-bit word with exactly t bits set (combinatorial number system).
 */
public final class KemEncoding {
    public static GF2Vector decode(int n, int t, byte[] m) {
        if (n < t) {
            throw new IllegalArgumentException("n < t");
        }
        BigInteger c = IntegerFunctions.binomial(n, t);
        // Signum 1 reads m as an unsigned big-endian magnitude, and an empty array gives 0.
        BigInteger i = new BigInteger(1, m);
        if (i.compareTo(c) >= 0) {
            throw new IllegalArgumentException("Encoded number too large.");
        }
        GF2Vector result = new GF2Vector(n);
        int nn = n;
        int tt = t;
        for (int j = 0; j < n; j++) {
            // c: the number of words of weight tt on the nn positions left that leave bit j clear
            c = c.multiply(BigInteger.valueOf(nn - tt)).divide(BigInteger.valueOf(nn));
            nn--;
            if (c.compareTo(i) <= 0) {
                result.setBit(j);
                i = i.subtract(c);
                tt--;
                // Once bit j is set, c becomes binomial(nn, tt) from binomial(nn, tt+1), and each
                // division is exact. When nn equals tt that formula would divide by zero, so the
                // count is set to 1 directly. Example n=4, t=2, m={3}: c starts at 6, bit 0 takes
                // 3, and bit 3 takes the 0 left over.
                c = nn == tt ? BigInteger.ONE : c.multiply(BigInteger.valueOf(tt + 1)).divide(BigInteger.valueOf(nn - tt));
            }
        }
        return result;
    }
}
