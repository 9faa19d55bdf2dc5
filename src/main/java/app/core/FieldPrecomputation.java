package app.core;

import org.bouncycastle.crypto.modes.kgcm.KGCMUtil_512;

import java.lang.reflect.Array;

public class FieldPrecomputation implements LongArrayProcessor {
    public long[][] precomputed;

    @Override
    public void update(long[] x) {
        // Processes x byte by byte from the most significant one, using the precomputed table
        long[] w = new long[8];
        // finish() must run first to fill the table. Byte 63, the top byte of x[7], starts the
        // accumulation.
        KGCMUtil_512.copy(precomputed[(int) (x[7] >>> 56) & 0xFF], w);
        for (int i = 62; i >= 0; --i) {
            KGCMUtil_512.multiplyX8(w, w);
            // Byte i sits in word i>>>3 at shift (i&7)*8. For example, i=62 reads x[7]>>>48.
            KGCMUtil_512.add(precomputed[(int) (x[i >>> 3] >>> ((i & 7) << 3)) & 0xFF], w, w);
        }
        KGCMUtil_512.copy(w, x);
    }

    @Override
    public void finish(long[] y) {
        // The 256x8 table is allocated once. It is rebuilt only when y differs from the stored
        // entry 1.
        if (precomputed == null) precomputed = (long[][]) Array.newInstance(long.class, 256, 8);
        else if (org.bouncycastle.util.Arrays.areEqual(y, precomputed[1])) return;
        KGCMUtil_512.copy(y, precomputed[1]);
        // even entries are squares of half their index, odd entries add y to the previous one
        for (int i = 2; i < 256; i += 2) {
            KGCMUtil_512.square(precomputed[i >> 1], precomputed[i]);
            KGCMUtil_512.add(precomputed[i], precomputed[1], precomputed[i + 1]);
        }
    }
}
