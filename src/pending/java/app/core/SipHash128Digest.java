package app.core;

import org.bouncycastle.pqc.legacy.math.linearalgebra.ByteUtils;


import org.bouncycastle.crypto.DataLengthException;

/**
 * SipHash variant with a 128-bit output.
 */

public class SipHash128Digest
        extends SipHashBase
{
    public SipHash128Digest()
    {
    }

    /**
     * Constructor for generalized SipHash-c-d.
     *
     * @param c number of compression rounds
     * @param d number of finalization rounds
     */
    public SipHash128Digest(int c, int d)
    {
        super(c, d);
    }

    @Override
    public String getAlgorithmName()
    {
        return "SipHash128" + "-" + c + "-" + d;
    }

    @Override
    public int getDigestSize()
    {
        return 16;
    }

    @Override
    public long doFinalLong() throws DataLengthException, IllegalStateException
    {
        // A 128-bit result does not fit in a long, so only the byte-array doFinal is available.
        throw new UnsupportedOperationException("doFinal() is not supported");
    }

    @Override
    public int doFinal(byte[] out, int outOff)
            throws DataLengthException, IllegalStateException
    {
        // The 0–7 leftover bytes are right-aligned and the byte length mod 256 goes in the top
        // byte; for example, totalLen 1 with mLen 3 gives 11.
        m = (m >>> ((7 - mLen) << 3) >>> 8)
                | (((((long)totalLen << 3) + mLen) & 0xFFL) << 56);

        processFinalBlock();

        v2 ^= 0xEE;

        sipRounds(d);

        long r0 = v0 ^ v1 ^ v2 ^ v3;
        v1 ^= 0xDD;

        sipRounds(d);

        long r1 = v0 ^ v1 ^ v2 ^ v3;

        reset();

        ByteUtils.writeLongLE(r0, out, outOff);
        ByteUtils.writeLongLE(r1, out, outOff + 8);

        return 16;
    }

    @Override
    public void reset()
    {
        super.reset();

        // Every reset xors v1 with 0xEE for the 128-bit variant.
        v1 ^= 0xEE;
    }
}
