package app.core;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.Xof;
import org.bouncycastle.crypto.digests.XofUtils;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.util.Strings;

/**
 * ParallelHash: the input is split into blocks, each block is compressed by an inner cSHAKE
 * and the block digests are absorbed by an outer cSHAKE that produces the result.
 */
public class ParallelHashDigest
        implements Xof, Digest {
    /**
     * Absorbed as the function name of the outer cSHAKE only; the inner cSHAKE gets empty name and
     * customization.
     */
    public static final byte[] FUNCTION_NAME = Strings.toByteArray("ParallelHash");

    public final CshakeDigest outputCshake;
    public final CshakeDigest innerCshake;
    public final int bitStrength;
    public final int blockSize;
    public final int outputBytes;
    public final byte[] buffer;
    public final byte[] blockDigest;

    public int blockCount;
    public int bufferOffset;
    public boolean headerPending;

    /**
     * Base constructor; the digest size is twice the bit strength.
     *
     * @param bitStrength   security strength in bits
     * @param customization customization string
     * @param blockSize     size of the input blocks in bytes
     */
    public ParallelHashDigest(final int bitStrength, final byte[] customization,
                              final int blockSize) {
        // Digest size defaults to twice the strength. For example, 128 gives 256 bits (32 bytes).
        this(bitStrength, customization, blockSize, bitStrength * 2);
    }

    /**
     * Constructor with specified digest size.
     *
     * @param bitStrength   security strength in bits
     * @param customization customization string
     * @param blockSize     size of the input blocks in bytes
     * @param digestSize    digest size in bits
     */
    public ParallelHashDigest(final int bitStrength, final byte[] customization,
                              final int blockSize, final int digestSize) {
        outputCshake = new CshakeDigest(bitStrength,
                ParallelHashDigest.FUNCTION_NAME, customization);
        innerCshake = new CshakeDigest(bitStrength, new byte[0], new byte[0]);
        this.bitStrength = bitStrength;
        this.blockSize = blockSize;
        // Rounds bits up to whole bytes: 256 gives 32, and 257 gives 33.
        outputBytes = (digestSize + 7) / 8;      //digestSize is in bits
        buffer = new byte[blockSize];
        // Each block digest is bitStrength * 2 bits. For example, 128 gives 32 bytes and 256 gives
        // 64 bytes.
        blockDigest = new byte[bitStrength * 2 / 8];
        // Reset absorbs the encoded block size into the outer cSHAKE, so every message starts with
        // it.
        reset();
    }

    /**
     * Carries over the block count, the partial-buffer offset and the pending-header flag, so
     * hashing continues mid-block from the source's state.
     */
    public ParallelHashDigest(final ParallelHashDigest source) {
        outputCshake = new CshakeDigest(source.outputCshake);
        innerCshake = new CshakeDigest(source.innerCshake);
        bitStrength = source.bitStrength;
        blockSize = source.blockSize;
        outputBytes = source.outputBytes;
        buffer = org.bouncycastle.util.Arrays.clone(source.buffer);
        blockDigest = org.bouncycastle.util.Arrays.clone(source.blockDigest);
        blockCount = source.blockCount;
        bufferOffset = source.bufferOffset;
        headerPending = source.headerPending;
    }

    /**
     * A partly filled buffer is flushed first so it counts in blockCount. The length is given in
     * bytes and absorbed in bits: 32 becomes 256. Afterwards the header is marked as written.
     */
    public final void encodeBitLength(final int length) {
        if (0 != bufferOffset) {
            flushBlock();
        }

        final byte[] oByteArray = XofUtils.rightEncode(blockCount);
        final byte[] rByteArray = XofUtils.rightEncode(length * 8);

        outputCshake.update(oByteArray, 0, oByteArray.length);
        outputCshake.update(rByteArray, 0, rByteArray.length);
        headerPending = false;
    }

    /**
     * Close the last block.
     */
    public final void flushBlock() {
        processBlock(buffer, 0, bufferOffset);
        bufferOffset = 0;
    }

    @Override
    public String getAlgorithmName() {
        // Keeps the outer cSHAKE name after its first six characters, prefixed with
        // "ParallelHash".
        return "ParallelHash" + outputCshake.getAlgorithmName().substring(6);
    }

    @Override
    public void reset() {
        // Clears the buffer, re-absorbs the block size, zeroes the counters and marks the trailer
        // as pending.
        outputCshake.reset();
        org.bouncycastle.util.Arrays.clear(buffer);

        final byte[] blockSizeArray = XofUtils.leftEncode(blockSize);
        outputCshake.update(blockSizeArray, 0, blockSizeArray.length);

        blockCount = 0;
        bufferOffset = 0;
        headerPending = true;
    }

    /**
     * Output the results of the computation.
     *
     * @param output the array the output bytes are to be written to.
     * @param offset an offset into the output array the output is to start at.
     */
    @Override
    public int doFinal(final byte[] output, final int offset) throws DataLengthException, IllegalStateException {
        // Fixed-length output encodes outputBytes as the length, writes that many bytes and then
        // resets.
        if (headerPending) {
            encodeBitLength(outputBytes);
        }

        final int rv = outputCshake.doFinal(output, offset, getDigestSize());

        reset();
        return rv;
    }

    /**
     * Output the results of the computation.
     */
    @Override
    public int doOutput(final byte[] bytes, final int off, final int outLen) {
        // XOF output encodes length 0. Because the flag is cleared, later calls before a reset do
        // not encode it again. This method does not reset by itself.
        if (headerPending) {
            encodeBitLength(0);
        }
        return outputCshake.doOutput(bytes, off, outLen);
    }

    public final void processBlock(final byte[] block, final int blockOffset, final int blockLength) {
        innerCshake.update(block, blockOffset, blockLength);
        // Squeeze the digest of this block from the inner cSHAKE.
        innerCshake.doFinal(blockDigest, 0, blockDigest.length);
        // Absorb the block digest into the outer cSHAKE.
        outputCshake.update(blockDigest, 0, blockDigest.length);
        blockCount += 1;
    }

    /**
     * Take hash and reset.
     *
     * @param out Output object
     * @param off Off set
     * @param len Length to write
     * @return Bytes written
     */
    @Override
    public int doFinal(final byte[] out, final int off, final int len) {
        // The encoded length is always outputBytes, whatever len is requested.
        if (headerPending) {
            encodeBitLength(outputBytes);
        }
        final int rv = outputCshake.doFinal(out, off, len);
        reset();

        return rv;
    }

    @Override
    public void update(final byte b)
            throws IllegalStateException {
        // A full buffer is flushed at once, so bufferOffset stays below blockSize between calls.
        buffer[bufferOffset++] = b;
        if (bufferOffset == buffer.length) {
            flushBlock();
        }
    }

    @Override
    public void update(final byte[] input, final int inOff, final int len)
            throws DataLengthException, IllegalStateException {
        int blockRemaining;
        // A negative len is treated as zero, and nothing is absorbed.
        int length = Math.max(0, len);
        int offset = 0;

        // A partial buffer is topped up first, so block boundaries follow the whole input stream,
        // not each call.
        if (bufferOffset != 0) {
            for (; offset < length && bufferOffset != buffer.length; offset++) {
                buffer[bufferOffset++] = input[offset + inOff];
            }

            if (bufferOffset == buffer.length) {
                flushBlock();
            }
        }

        if (offset < length) {
            blockRemaining = length - offset;
            // Uses strictly greater, so at least one byte is left for the buffer. Example:
            // blockSize 8 with 20 bytes left processes 16 directly and buffers 4. With exactly 8
            // left, all 8 go through update(byte), which flushes on the eighth.
            while (blockRemaining > blockSize) {
                processBlock(input, inOff + offset, blockSize);
                offset += blockSize;
                blockRemaining -= blockSize;
            }
        }

        // Remaining bytes go through single-byte update, which flushes whenever the buffer fills.
        for (; offset < length; offset++) {
            update(input[offset + inOff]);
        }
    }

    @Override
    public int getDigestSize() {
        return outputBytes;
    }

    @Override
    public int getByteLength() {
        // Delegates to the outer cSHAKE.
        return outputCshake.getByteLength();
    }
}
