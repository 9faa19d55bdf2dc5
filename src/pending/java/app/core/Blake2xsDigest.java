package app.core;


/**
 * Implementation of the Blake2s eXtendable Output Function (XOF).
 */
public class Blake2xsDigest
    implements ExtendableOutputDigest
{
    public Blake2sHash blake2s;
    public int digestLength;

    public byte[] buffer = null;
    public byte[] block = new byte[BLOCK_SIZE];
    /**
     * Starting at BLOCK_SIZE forces the first generateBytes call to compute a block before reading
     * one.
     */
    public int    bufferPos = BLOCK_SIZE;
    public int    bytesOutput = 0;
    public long   blockCounter = 0;
    public long   nodeOffset;

    /**
     * 65535 selects unbounded mode, which is limited only by getMaxLength, not by digestLength.
     */
    public static final int MAX_DIGEST_LENGTH = (1 << 16) - 1;
    public static final int BLOCK_SIZE = 32;
    public static final long BLOCK_LIMIT_FACTOR = (1L << 32);

    /**
     * Constructor for the maximum output length.
     */
    public Blake2xsDigest()
    {
        this(MAX_DIGEST_LENGTH);
    }

    /**
     * Basic constructor.
     *
     * @param digestLength the length of the output desired from the XOF.
     */
    public Blake2xsDigest(
        int digestLength)
    {
        this(digestLength, null, null, null);
    }

    /**
     * Constructor with customization parameters.
     *
     * @param digestLength the length of the output desired from the XOF.
     * @param key optional key parameter.
     */
    public Blake2xsDigest(
        int digestLength,
        byte[] key)
    {
        this(digestLength, key, null, null);
    }

    /**
     * Constructor with customization parameters.
     *
     * @param digestLength the length of the output desired from the XOF.
     * @param key optional key parameter.
     * @param salt optional salt parameter.
     * @param personalisation optional personalisation parameter.
     * @throws IllegalArgumentException if the digest length is not between 1 and 2^16-1
     */
    public Blake2xsDigest(
        int digestLength,
        byte[] key,
        byte[] salt,
        byte[] personalisation)
    {
        if (digestLength < 1 || digestLength > MAX_DIGEST_LENGTH)
        {
            throw new IllegalArgumentException("BLAKE2xs digest length must be between 1 and 2^16-1");
        }

        this.digestLength = digestLength;

        // The offset is the digest length shifted up 32 bits, e.g. 64 gives 274877906944. Each
        // output block adds 1 to it.
        this.nodeOffset = getXofOffset();

        blake2s = new Blake2sHash(BLOCK_SIZE, key, salt, personalisation, nodeOffset);
    }

    /**
     * Copy constructor
     * @param source the instance to copy from
     */
    public Blake2xsDigest(Blake2xsDigest source)
    {
        this.digestLength = source.digestLength;
        this.blake2s = new Blake2sHash(source.blake2s);
        this.buffer = org.bouncycastle.util.Arrays.clone(source.buffer);
        this.block = org.bouncycastle.util.Arrays.clone(source.block);
        this.bufferPos = source.bufferPos;
        this.bytesOutput = source.bytesOutput;
        this.blockCounter = source.blockCounter;
        this.nodeOffset = source.nodeOffset;
    }

    /**
     * Output limit for unbounded mode: 2^32 blocks of 32 bytes.
     */
    public long getMaxLength() {
        // 2^32 blocks × 32 bytes = 137438953472.
        return 137438953472L;
    }

    public final long getXofOffset()
    {
        return (long)digestLength * BLOCK_LIMIT_FACTOR;
    }

    /**
     * return the algorithm name
     *
     * @return the algorithm name
     */
    @Override
    public String getAlgorithmName()
    {
        return "BLAKE2xs";
    }

    @Override
    public void update(byte in)
    {
        blake2s.update(in);
    }

    @Override
    public void update(byte[] in, int inOff, int len)
    {
        blake2s.update(in, inOff, len);
    }

    @Override
    public int getDigestSize()
    {
        return digestLength;
    }

    @Override
    public int getByteLength() {
        return digestLength;
    }

    @Override
    public int doFinal(byte[] out, int outOff)
    {
        // This requests out.length bytes, so out must not exceed what remains of digestLength.
        return doFinal(out, outOff, out.length);
    }

    /**
     * Generate output from the XOF.
     *
     * @param out      output array to write the output bytes to.
     * @param outOff   offset to start writing the bytes at.
     * @param len      the amount of output bytes requested.
     *
     * @return the number of bytes written
     *
     * @throws IllegalArgumentException if the output would exceed the digest length or the maximum length.
     */
    @Override
    public int generateBytes(byte[] out, int outOff, int len)
    {
        // The root hash is computed once, on the first output. Later update calls do not change
        // buffer until reset.
        if (buffer == null)
        {
            buffer = new byte[blake2s.getDigestSize()];
            blake2s.doFinal(buffer, 0);
        }

        // blockCounter << 5 is the number of bytes produced in whole blocks.
        if (digestLength != MAX_DIGEST_LENGTH)
        {
            if (bytesOutput + len > digestLength)
            {
                throw new IllegalArgumentException("Output length is above the digest length");
            }
        }
        else if (blockCounter << 5 >= getMaxLength())
        {
            throw new IllegalArgumentException("Maximum length is 2^32 blocks of 32 bytes");
        }

        for (int i = 0; i < len; ++i)
        {
            if (bufferPos >= BLOCK_SIZE)
            {
                // Block length is whatever remains, e.g. digestLength 40 gives a 32-byte block and
                // then min(32, 40 - 32) = 8.
                Blake2sHash node = new Blake2sHash(getRemainingInBlock(), BLOCK_SIZE, nodeOffset);

                node.update(buffer, 0, buffer.length);

                // Zeroing first leaves zeros past a short final block.
                org.bouncycastle.util.Arrays.fill(block, (byte)0);
                node.doFinal(block, 0);

                bufferPos = 0;
                ++nodeOffset;
                ++blockCounter;
            }

            out[outOff + i] = block[bufferPos];

            ++bufferPos;
            ++bytesOutput;
        }
        return len;
    }

    public final int getRemainingInBlock() {
        return digestLength == MAX_DIGEST_LENGTH ? BLOCK_SIZE : Math.min(BLOCK_SIZE, digestLength - bytesOutput);
    }

    /**
     * Generates the requested output, then resets the digest.
     */
    @Override
    public int doFinal(byte[] out, int outOff, int len) {
        int rLen = generateBytes(out, outOff, len);
        // After the reset, the next output starts a new hash. Calling generateBytes directly
        // instead continues the current stream.
        reset();
        return rLen;
    }

    @Override
    public void reset()
    {
        blake2s.reset();

        buffer = null;
        bufferPos = BLOCK_SIZE;
        bytesOutput = 0;
        blockCounter = 0;
        nodeOffset = getXofOffset();
    }
}
