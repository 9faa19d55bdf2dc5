package app.core;

/**
 * Table-driven multiplier. init fills 32 tables, one for each 4-bit nibble of a 16-byte block,
 * with 16 entries of two longs each.
 */
public class GcmMultiplier implements BlockMultiplier
{
    public byte[] H;
    public long[][][] T;

    @Override
    public void init(byte[] H)
    {
        // The tables are allocated once. A later call with an equal H keeps the existing tables
        // and returns early.
        if (T == null)
        {
            T = new long[32][16][2];
        }
        else if (GcmMath.areEqual(this.H, H) != 0)
        {
            return;
        }

        this.H = new byte[16];
        GcmMath.copyBytes(H, this.H);

        for (int i = 0; i < 32; ++i)
        {
            long[][] iT = T[i];
            if (i == 0)
            {
                GcmMath.toLongs(this.H, iT[1]);
                GcmMath.multiplyInitial(iT[1], iT[1]);
            }
            else
            {
                GcmMath.multiplyNext(T[i - 1][1], iT[1]);
            }
            // Entry n comes from entry n/2, and entry n+1 is entry n xor entry 1, so entries must
            // be filled in index order.
            for (int n = 2; n < 16; n += 2)
            {
                GcmMath.divideStep(iT[n >> 1], iT[n]);
                GcmMath.xor(iT[n], iT[1], iT[n + 1]);
            }
        }
    }

    @Override
    public void multiply(byte[] z)
    {
        long z0 = 0L;
        long z1 = 0L;

        // The low nibble of byte i indexes table 2i+1 and the high nibble table 2i. The product
        // overwrites z in place.
        for (int i = 15; i >= 0; --i)
        {
            long[] my = T[i + i + 1][z[i] & 0xf];
            z0 ^= my[0];
            z1 ^= my[1];

            my = T[i + i][(z[i] & 0xf0) >>> 4];
            z0 ^= my[0];
            z1 ^= my[1];
        }

        ByteUnpacker.writeLong(z0, z, 0);
        ByteUnpacker.writeLong(z1, z, 8);
    }
}
