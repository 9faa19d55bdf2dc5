package app.core;

import org.bouncycastle.crypto.Digest;


/**
 * Rebuilds a digest from chained hash blocks. Each block is hashed (2^w - 1 - value) more times,
 * with w = mBlockBits and value taken from the digest of the input.
 */
public class BitMaskHasher {

    public Digest mDigest;
    // Size of data block in bits
    public int mBlockBits;
    public int mDigestLength;

    public BitMaskHasher(Digest digest, int n) {
        mBlockBits = n;
        mDigest = digest;
        mDigestLength = mDigest.getDigestSize();
    }

    /**
     * 对输入做哈希，按所得各块的值对分块数据逐块做链式哈希，最后对全部结果求摘要。
     * @param mate  输入数据
     * @param cipherText  分块数据
     * @return  数字摘要，分块数据长度不符时为 null
     */
    public byte[] decode(byte[] mate, byte[] cipherText) {
        byte[] hash = new byte[mDigestLength];
        mDigest.update(mate, 0, mate.length);
        mDigest.doFinal(hash, 0);

        // number of data blocks
        int divident = (mDigestLength << 3) + (mBlockBits - 1);
        int blockLength = (1 << mBlockBits);
        int n = divident / mBlockBits;
        // total length of data
        int cipherLength = ((ceilLog2(blockLength * n + 1) + mBlockBits - 1) / mBlockBits + n) * mDigestLength;
        // A wrong total length returns null without hashing any block.
        if (cipherLength != cipherText.length) {
            return null;
        }
        int maxBlockValue = (1 << mBlockBits) - 1;

        int iterations;
        // current processing block index
        int idx = 0;
        byte[] blocks = new byte[cipherLength];
        int sum = 0;
        // Covers w of 1, 2, 4 and 8. Each hash byte yields 8 / w values, low bits first.
        if ((8 % mBlockBits) == 0) {
            iterations = 8 / mBlockBits;
            for (int i = 0; i < mDigestLength; i++) {
                for (int j = 0; j < iterations; j++) {
                    // hash[i] is shifted in place below, so the input digest is consumed here. It
                    // is not read again.
                    int t = hash[i] & maxBlockValue;
                    // Haven't reached the destination yet. Generate next value on the base of
                    // this block
                    fillBlock(cipherText, idx * mDigestLength, maxBlockValue - t, blocks,
                            idx * mDigestLength);
                    // move to next hash data block ( mBlockBits bits length )
                    hash[i] = (byte) (hash[i] >>> mBlockBits);
                    idx++;
                    sum += t;
                }
            }
            // The checksum is n * 2^w minus the sum of all block values. It is split into w-bit
            // pieces, low bits first.
            int t = (n << mBlockBits) - sum;
            iterations = ceilLog2(n * blockLength + 1);
            for (int i = 0; i < iterations; i += mBlockBits) {
                // Checksum blocks
                fillBlock(cipherText, idx * mDigestLength, maxBlockValue - (t & maxBlockValue), blocks,
                        idx * mDigestLength);

                t = t >>> mBlockBits;
                idx++;
            }

        } else if (mBlockBits < 8) {
            iterations = (mDigestLength / mBlockBits);
            int hashIdx = 0;
            for (int i = 0; i < iterations; i++) {
                // Collect 8*mBlockBits bits once
                long value = 0L;
                for (int j = 0; j < mBlockBits; j++) {
                    value ^= ((long) (hash[hashIdx] & 0xFF) << (j << 3));
                    hashIdx++;
                }
                // The collected value can be divided into 8 blocks exactly
                for (int j = 0; j < 8; j++) {
                    int t = (int) (value & maxBlockValue);

                    // Haven't reached the destination yet. Generate next value on the base of
                    // this block
                    fillBlock(cipherText, idx * mDigestLength, maxBlockValue - t, blocks,
                            idx * mDigestLength);

                    // move to next hash data block ( mBlockBits bits length )
                    value = value >>> mBlockBits;
                    idx++;
                    sum += t;
                }
            }

            // Process the remaining bits.
            long t = 0L;
            // Leftover bytes, mDigestLength % w of them, supply the last values.
            for (int j = 0; j < (mDigestLength % mBlockBits); j++) {
                t ^= ((long) (hash[hashIdx] & 0xFF) << (j << 3));
                hashIdx++;
            }
            iterations = ((mDigestLength % mBlockBits) << 3);
            for (int i = 0; i < iterations; i += mBlockBits) {
                fillBlock(cipherText, idx * mDigestLength, maxBlockValue - (int) (t & maxBlockValue), blocks,
                        idx * mDigestLength);
                sum += (int) (t & maxBlockValue);
                t = t >>> mBlockBits;
                idx++;
            }
            int t1 = (n << mBlockBits) - sum;
            iterations = ceilLog2(n * blockLength + 1);
            for (int i = 0; i < iterations; i += mBlockBits) {
                // Checksum blocks
                fillBlock(cipherText, idx * mDigestLength, maxBlockValue - (t1 & maxBlockValue), blocks,
                        idx * mDigestLength);

                t1 = t1 >>> mBlockBits;
                idx++;
            }

        } else if (mBlockBits < 57) {
            iterations = mDigestLength;
            int hashIdx = 0;
            long value;
            long t;
            int next_hashIdx;
            byte[] temp = new byte[mDigestLength];

            // Process the data , mBlockBits length block by mBlockBits length block
            for (; hashIdx <= ((iterations << 3) - mBlockBits);
                 sum += (int) (value & maxBlockValue), idx++) {
                next_hashIdx = hashIdx;
                hashIdx += mBlockBits;
                value = 0L;
                for (int iter = (hashIdx + 7) >>> 3, byteIdx = next_hashIdx >>> 3; byteIdx < iter; byteIdx++) {
                    value ^= ((hash[byteIdx] & 0xFF) << ((byteIdx - (next_hashIdx >>> 3)) << 3));
                }
                value = (value >>> (next_hashIdx % 8)) & maxBlockValue;
                t = value;
                System.arraycopy(cipherText, idx * mDigestLength, temp, 0, mDigestLength);
                // Generate new vector by its residual distance from destination. Here the block
                // size equals the length
                // of the digest.
                while (t < maxBlockValue) {
                    mDigest.update(temp, 0, mDigestLength);
                    mDigest.doFinal(temp, 0);
                    t++;
                }
                System.arraycopy(temp, 0, blocks, idx * mDigestLength, mDigestLength);
            }

            // A final partial value with fewer than w bits remains when the digest bit count is
            // not a multiple of w.
            if ((hashIdx >>> 3) < mDigestLength) {
                value = 0L;
                for (int i = hashIdx >>> 3; i < mDigestLength; i++) {
                    value ^= ((hash[i] & 0xFF) << ((i - (hashIdx >>> 3)) << 3));
                }
                value = (value >>> (hashIdx % 8)) & maxBlockValue;
                sum += (int) value;
                t = value;
                System.arraycopy(cipherText, idx * mDigestLength, temp, 0, mDigestLength);
                // Generate new vector by its residual distance from destination. Here the block
                // size equals the length
                // of the digest.
                while (t < maxBlockValue) {
                    mDigest.update(temp, 0, mDigestLength);
                    mDigest.doFinal(temp, 0);
                    t++;
                }
                System.arraycopy(temp, 0, blocks, idx * mDigestLength, mDigestLength);
                idx++;
            }

            // Checksum blocks
            int t1 = (n << mBlockBits) - sum;
            iterations = ceilLog2(n * blockLength + 1);
            for (int i = 0; i < iterations; i += mBlockBits) {
                t = t1 & maxBlockValue;
                System.arraycopy(cipherText, idx * mDigestLength, temp, 0, mDigestLength);
                // Generate new vector by its residual distance from destination. Here the block
                // size equals the length
                // of the digest.
                while (t < maxBlockValue) {
                    mDigest.update(temp, 0, mDigestLength);
                    mDigest.doFinal(temp, 0);
                    t++;
                }
                System.arraycopy(temp, 0, blocks, idx * mDigestLength, mDigestLength);

                t1 = t1 >>> mBlockBits;
                idx++;
            }
        }

        // Update the digest with processed data and generate the result
        mDigest.update(blocks, 0, cipherLength);
        // The result is a fresh digest over every chained block in order, checksum blocks
        // included.
        hash = new byte[mDigestLength];
        mDigest.doFinal(hash, 0);
        return hash;
    }

    // Fills the block with 'iterations' iterations of the hash function on the given
    // input.
    public final void fillBlock(byte[] input, int inOffset, int iterations, byte[] block,
                           int outOffset) {
        // A count of zero or less copies the block unchanged. Otherwise the output slot is
        // rehashed in place for the remaining rounds.
        if (iterations >= 1) {
            // First hash
            mDigest.update(input, inOffset, mDigestLength);
            mDigest.doFinal(block, outOffset);
            // Consecutive hashes
            while (--iterations > 0) {
                mDigest.update(block, outOffset, mDigestLength);
                mDigest.doFinal(block, outOffset);
            }
        } else {
            System.arraycopy(input, inOffset, block, outOffset, mDigestLength);
        }
    }

    // Returns the value of log2(n), rounded up to the nearest integer
    public int ceilLog2(int n) {
        // Starts at 1, so any n of 2 or less returns 1, including n = 1.
        int log = 1;
        int val = 2;

        while (val < n) {
            val <<= 1;
            log++;
        }
        return log;
    }

    // Returns the total length of the data blocks expected by decode.
    public int encodedLength() {
        // Must agree with the length check in decode; a 32-byte digest with w = 4 gives 2144.
        int dl = mDigest.getDigestSize();

        int iterations = (((dl << 3) + (mBlockBits - 1)) / mBlockBits);

        int temp1 = ceilLog2((iterations << mBlockBits) + 1);
        int temp2 = (temp1 + mBlockBits - 1) / mBlockBits;

        return dl * (iterations + temp2);
    }
}
