/*
 * Computes a MAC by feeding input through a CfbCipherMode built on the given block cipher. The
 * update methods collect bytes in a one-block buffer and push each completed block through
 * processBlock into mac. doFinal fills out the last block by zeroing or padding, processes it,
 * asks the mode for the MAC block and copies the first macSize bytes out. init clears the buffered
 * input and sets the mode up for encryption before input arrives, and doFinal resets again so the
 * instance can take a new message.
 */
package app.core;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.paddings.BlockCipherPadding;

import org.bouncycastle.crypto.CipherParameters;

public class CbcMac implements org.bouncycastle.crypto.Mac {
    public byte[] mac;
    public byte[] buffer;
    public int bufferOffset;
    public CfbCipherMode cipher;
    public BlockCipherPadding padding;
    public int macSize;

    public CbcMac(BlockCipher set) {
        // Defaults: memory 8 and a MAC of half the block size, e.g. a 16-byte block gives 16 * 8 /
        // 2 = 64 bits, so macSize is 8 bytes.
        this(set, 8, (set.getBlockSize() * 8) / 2, null);
    }

    public CbcMac(BlockCipher set, BlockCipherPadding padding) {
        this(set, 8, (set.getBlockSize() * 8) / 2, padding);
    }

    public CbcMac(BlockCipher set, int memory, int keysize) {
        this(set, memory, keysize, null);
    }

    // keysize is the MAC length in bits
    public CbcMac(BlockCipher set, int memory, int keysize, BlockCipherPadding padding) {
        this.padding = null;
        // The MAC length is given in bits but output in whole bytes, so 64 gives macSize 8, while
        // 60 is rejected.
        if (keysize % 8 != 0) {
            throw new IllegalArgumentException("MAC size must be multiple of 8");
        }
        this.mac = new byte[set.getBlockSize()];
        this.cipher = new CfbCipherMode(set, memory);
        this.padding = padding;
        this.macSize = keysize / 8;
        this.buffer = new byte[this.cipher.getBlockSize()];
        this.bufferOffset = 0;
    }

    @Override
    public void init(CipherParameters arg) {
        this.reset();
        this.cipher.init(true, arg);
    }

    @Override
    public String getAlgorithmName() {
        return this.cipher.getAlgorithmName();
    }

    @Override
    public int getMacSize() {
        return this.macSize;
    }

    @Override
    public void update(byte b) {
        int offset = this.bufferOffset;
        byte[] buf = this.buffer;
        // A full buffer is processed only once another byte arrives, so the last block of a
        // message always stays buffered for doFinal to pad.
        if (offset == buf.length) {
            this.cipher.processBlock(buf, 0, this.mac, 0);
            this.bufferOffset = 0;
        }
        this.buffer[this.bufferOffset++] = b;
    }

    @Override
    public void update(byte[] input, int inOff, int len) {
        if (len < 0) {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }
        int blockSize = this.cipher.getBlockSize();
        int gapLength = blockSize - this.bufferOffset;
        // Only input longer than the free space triggers processing; input that exactly fills the
        // buffer stays buffered. Example with blockSize 16, bufferOffset 10, len 30: gap 6 is
        // copied and processed, the loop processes 16 more, and the last 8 bytes land in the
        // buffer, leaving bufferOffset 8.
        if (len > gapLength) {
            System.arraycopy(input, inOff, this.buffer, this.bufferOffset, gapLength);
            this.cipher.processBlock(this.buffer, 0, this.mac, 0);
            this.bufferOffset = 0;
            len -= gapLength;
            inOff += gapLength;
            // Strict comparison keeps a final full block out of the loop so it is copied into the
            // buffer instead.
            while (len > blockSize) {
                this.cipher.processBlock(input, inOff, this.mac, 0);
                len -= blockSize;
                inOff += blockSize;
            }
        }
        System.arraycopy(input, inOff, this.buffer, this.bufferOffset, len);
        this.bufferOffset += len;
    }

    @Override
    public void reset() {
        // Leftover bytes from an earlier message are cleared from the buffer.
        int i = 0;
        while (i < this.buffer.length) {
            this.buffer[i] = 0;
            ++i;
        }
        this.bufferOffset = 0;

        this.cipher.reset();
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        int blockSize = this.cipher.getBlockSize();
        // Without padding the rest of the block is zero-filled; with padding the padding scheme
        // fills from bufferOffset to the end.
        if (this.padding == null) {
            while (this.bufferOffset < blockSize) {
                this.buffer[this.bufferOffset] = 0;
                ++this.bufferOffset;
            }
        } else {
            this.padding.addPadding(this.buffer, this.bufferOffset);
        }
        this.cipher.processBlock(this.buffer, 0, this.mac, 0);

        // The mode writes the final MAC block into mac; out must have room for macSize bytes from
        // outOff.
        this.cipher.getMacBlock(this.mac);

        System.arraycopy(this.mac, 0, out, outOff, this.macSize);
        this.reset();
        return this.macSize;
    }
}
