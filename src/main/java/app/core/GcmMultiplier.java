/*
 * Multiplies a 16-byte block by a fixed hash key H in GF(2^128) for GCM, using precomputed tables.
 * init builds 32 tables of 16 entries, one table per 4-bit nibble position of the input. multiplyH
 * XORs together one entry for each nibble of the block. init must run before multiplyH, and
 * calling init again with the same H keeps the existing tables.
 */
package app.core;
import org.bouncycastle.util.Pack;
import org.bouncycastle.crypto.modes.gcm.GCMUtil;

public class GcmMultiplier implements org.bouncycastle.crypto.modes.gcm.GCMMultiplier
{
    public byte[] H;
    public long[][][] T;

    @Override
    public void init(byte[] H)
    {
        if (T == null)
        {
            // 32 x 16 x 2 longs is 1024 longs (8 KiB), allocated once and reused when H changes.
            T = new long[32][16][2];
        }
        else if (GCMUtil.areEqual(this.H, H) != 0)
        {
            // areEqual returns non-zero when the keys match, so tables are rebuilt only for a new
            // H.
            return;
        }

        this.H = new byte[16];
        GCMUtil.copy(H, this.H);

        for (int i = 0; i < 32; ++i)
        {
            long[][] iT = T[i];
            if (i == 0)
            {
                GCMUtil.asLongs(this.H, iT[1]);
                GCMUtil.multiplyP3(iT[1], iT[1]);
            }
            else
            {
                GCMUtil.multiplyP4(T[i - 1][1], iT[1]);
            }
            for (int n = 2; n < 16; n += 2)
            {
                // Entry n is entry n/2 divided by x, and entry n+1 is entry n XOR entry 1, so each
                // table fills all 16 nibble values from its single seed; entry 0 stays zero.
                GCMUtil.divideP(iT[n >> 1], iT[n]);
                GCMUtil.xor(iT[n], iT[1], iT[n + 1]);
            }
        }
    }

    @Override
    public void multiplyH(byte[] z)
    {
        long z0 = 0L;
        long z1 = 0L;

        for (int i = 15; i >= 0; --i)
        {
            // The low nibble of byte i indexes table 2i+1 and the high nibble table 2i; the sum
            // then overwrites z in place in big-endian order.
            long[] my = T[i + i + 1][z[i] & 0xf];
            z0 ^= my[0];
            z1 ^= my[1];

            my = T[i + i][(z[i] & 0xf0) >>> 4];
            z0 ^= my[0];
            z1 ^= my[1];
        }

        Pack.longToBigEndian(z0, z, 0);
        Pack.longToBigEndian(z1, z, 8);
    }
}
