package app.core;

import org.bouncycastle.util.Pack;


import org.bouncycastle.crypto.DataLengthException;

/**
 * SipHash variant with a 128-bit output.
 */

public class SipHash128Digest
        extends org.bouncycastle.crypto.macs.SipHash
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
    public int getMacSize()
    {
        return 16;
    }

    @Override
    public long doFinal() throws DataLengthException, IllegalStateException
    {
        // A 128-bit result does not fit in a long, so only the byte-array doFinal is available.
        throw new UnsupportedOperationException("doFinal() is not supported");
    }

    @Override
    public int doFinal(byte[] out, int outOff)
            throws DataLengthException, IllegalStateException
    {
        // The 0–7 leftover bytes are right-aligned and the byte length mod 256 goes in the top
        // byte; for example, wordCount 1 with wordPos 3 gives 11.
        m = (m >>> ((7 - wordPos) << 3) >>> 8)
                | (((((long)wordCount << 3) + wordPos) & 0xFFL) << 56);

        processMessageWord();

        v2 ^= 0xEE;

        applySipRounds(d);

        long r0 = v0 ^ v1 ^ v2 ^ v3;
        v1 ^= 0xDD;

        applySipRounds(d);

        long r1 = v0 ^ v1 ^ v2 ^ v3;

        reset();

        Pack.longToLittleEndian(r0, out, outOff);
        Pack.longToLittleEndian(r1, out, outOff + 8);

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
