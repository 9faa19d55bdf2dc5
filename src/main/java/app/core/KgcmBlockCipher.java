/*
 * Implements an AEAD mode over a block cipher with 16-, 32- or 64-byte blocks. init sets the
 * direction, the tag size and the CTR starting block. The processAAD and process calls only buffer
 * their input. doFinal runs CTR over the buffered data through ctrEngine. Meanwhile a running
 * multiplier state absorbs the AAD blocks, the ciphertext blocks and both lengths in bits, and
 * encrypting that state under the key gives the tag. Decryption compares the trailing tag in
 * constant time, and each doFinal ends with reset.
 */
package app.core;
import org.bouncycastle.util.Pack;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.modes.KCTRBlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ParametersWithIV;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.OutputLengthException;

public class KgcmBlockCipher
    implements org.bouncycastle.crypto.modes.AEADBlockCipher
{
    /**
     * Largest supported block size in bytes; createMultiplier maps it to FieldPrecomputation.
     */
    public static final int MAX_BLOCK_SIZE = 64;    // 512 bits

    /**
     * Gives doFinal direct access to the stream's backing array without copying. Only the first
     * size() bytes hold written data, and the array can be longer.
     */
    public class ExposedBuffer
        extends ByteArrayOutputStream
    {
        public byte[] getBuffer()
        {
            return buf;
        }

    }

    public boolean forEncryption;
    /**
     * Wraps the same cipher instance in KCTR mode and is always initialised for encryption.
     * Because CTR is its own inverse, this one setup serves both directions.
     */
    public BufferedBlockCipher ctrEngine;
    public BlockCipher cipher;

    public ExposedBuffer aadStream = new ExposedBuffer();
    public ExposedBuffer dataStream = new ExposedBuffer();

    /**
     * Tag length in bytes; it stays -1 until init sets it.
     */
    public int macSize;
    public final int blockSize;
    /**
     * Holds the CTR starting block: the supplied value right-aligned in a zeroed block. For
     * example, a 12-byte value in a 16-byte block fills bytes 4 to 15.
     */
    public byte[] paddedKey;
    public byte[] nonce;
    /**
     * Running authentication state as blockSize/8 little-endian 64-bit words, e.g. 2 words for a
     * 16-byte block. reset zeroes it.
     */
    public long[] mulState;
    public byte[] macBlock;
    public LongArrayProcessor multiplier;

    public KgcmBlockCipher(BlockCipher cipher)
    {
        this.cipher = cipher;
        this.ctrEngine = new BufferedBlockCipher(new KCTRBlockCipher(cipher));  // always encrypt
        this.macSize = - 1;
        this.blockSize = cipher.getBlockSize();

        this.nonce = new byte[blockSize];
        this.paddedKey = new byte[blockSize];
        this.multiplier = createMultiplier(blockSize);
        this.mulState = new long[blockSize >>> 3];
        this.macBlock = null;
    }

    /**
     * Any block size other than 16, 32 or 64 bytes throws, so constructing this class over another
     * cipher fails immediately.
     */
    public static LongArrayProcessor createMultiplier(int blockSize)
    {
        switch (blockSize)
        {
        case 16:
            return new Multiplier128();
        case 32:
            return new Multiplier256();
        case MAX_BLOCK_SIZE:
            return new FieldPrecomputation();
        default:
            throw new IllegalArgumentException("Only 128, 256, and 512 -bit block sizes supported");
        }
    }

    @Override
    public void init(boolean isEncryption, CipherParameters params)
        throws IllegalArgumentException
    {
        this.forEncryption = isEncryption;

        final KeyParameter key;
        if (params instanceof AEADParameters)
        {
            AEADParameters param = (AEADParameters)params;

            // On this path the AEADParameters nonce, not the key bytes, becomes the right-aligned
            // CTR starting block. A value longer than blockSize makes the arraycopy throw.
            byte[] keyBytes    = param.getNonce();
            //Pad the key
            org.bouncycastle.util.Arrays.fill(paddedKey, (byte) 0);
            System.arraycopy(keyBytes, 0, paddedKey, paddedKey.length - keyBytes.length, keyBytes.length);
            // The associated text is kept in the field nonce so that reset can queue it again as
            // AAD for the next message. Null means no initial AAD.
            this.nonce = param.getAssociatedText();

            int macSizeBits = param.getMacSize();
            // Accepts tag sizes from 64 bits up to the block size, in whole bytes. For a 32-byte
            // block that is 64 to 256 bits; 128 bits becomes a macSize of 16 bytes.
            if (macSizeBits < 64 || macSizeBits > blockSize << 3 || (macSizeBits & 7) != 0)
                throw new IllegalArgumentException("Invalid value for MAC size: " + macSizeBits);

            this.macSize = macSizeBits >>> 3;
            key = param.getKey();

            if (nonce != null)
            {
                processAADBytes(nonce, 0, nonce.length);
            }
        }
        else if (params instanceof ParametersWithIV)
        {
            ParametersWithIV param = (ParametersWithIV)params;

            //Get IV and pad to block size
            byte[] iv = param.getIV();
            org.bouncycastle.util.Arrays.fill(paddedKey, (byte) 0);
            System.arraycopy(iv, 0, paddedKey, paddedKey.length - iv.length, iv.length);

            // With ParametersWithIV there is no stored associated text to replay, and the tag is a
            // full block.
            nonce = null;
            macSize = blockSize;
            key = (KeyParameter) param.getParameters();
        }
        else
        {
            throw new IllegalArgumentException("Invalid parameter passed");
        }

        // When AAD has not been provided so far, macBlock holds a zero block
        this.macBlock = new byte[blockSize];

        // The IV comes from paddedKey, so paddedKey must be filled before this call.
        ctrEngine.init(true, new ParametersWithIV(key, this.paddedKey));

        // Set E_K as the internal block cipher
        this.cipher.init(true, key);
    }

    @Override
    public String getAlgorithmName()
    {
        return cipher.getAlgorithmName() + "/KGCM";
    }

    /**
     * Returns to the state just after init: state and buffers are cleared and any stored
     * associated text is queued again as AAD.
     */
    @Override
    public void reset()
    {
        // clean the mulState
        org.bouncycastle.util.Arrays.fill(mulState, 0L);

        // Reset underlying cipher
        cipher.reset();

        // Reset stream buffers
        aadStream.reset();
        dataStream.reset();

        // Reprocess AAD
        if (nonce != null)
        {
            processAADBytes(nonce, 0, nonce.length);
        }
    }

    @Override
    public int doFinal(byte[] out, int outOff)
        throws IllegalStateException, InvalidCipherTextException
    {
        int dataOff = 0;
        // When decrypting, the buffered data ends with the tag, so it must hold at least macSize
        // bytes.
        int dataLen = dataStream.size();
        if (forEncryption)
        {
            // data is plaintext
        }
        else
        {
            // data is ciphertext, tag included
            if (dataLen < macSize)
                throw new InvalidCipherTextException("data too short");
        }

        // 1. Generate L
        byte[] L = new byte[blockSize];
        // L is E_K of an all-zero block, computed in place. It goes to the multiplier's finish
        // before this message's update calls, and is then wiped from both arrays.
        cipher.processBlock(L, 0, L, 0);

        long[] LSub = new long[blockSize >>> 3];
        Pack.littleEndianToLong(L, 0, LSub);
        this.multiplier.finish(LSub);

        org.bouncycastle.util.Arrays.fill(L, (byte) 0);
        org.bouncycastle.util.Arrays.fill(LSub, 0L);

        // 2. Process AAD data
        final int aadLength = aadStream.size();
        // AAD is absorbed first, block by block, into the same mulState that later absorbs the
        // ciphertext.
        if (aadLength > 0)
        {
            processAadBlocks(aadStream.getBuffer(), 0, aadLength);
        }

        // 3. Encrypt data block by block and authenticate
        int resultLen = 0;

        if (forEncryption)
        {
            // Needs room for the ciphertext plus the tag. For example, 40 data bytes and a 16-byte
            // tag need 56 bytes after outOff.
            if (out.length - outOff - macSize < dataLen)
                throw new OutputLengthException("Output buffer too short");

            // ct = CTR-ENC(plaintext)
            resultLen = ctrEngine.processBytes(dataStream.getBuffer(), dataOff, dataLen, out, outOff);
            // The tag is then computed over the ciphertext just written to out, not over the
            // plaintext.
            resultLen += ctrEngine.doFinal(out, outOff + resultLen);

            // calculate MAC
            calculateMac(out, outOff, dataLen, aadLength);
        }
        else
        {
            // From here on, dataLen counts only the ciphertext; the last macSize buffered bytes
            // are the received tag.
            dataLen -= macSize;

            if (out.length - outOff < dataLen)
                throw new OutputLengthException("Output buffer too short");

            // calculate MAC
            calculateMac(dataStream.getBuffer(), dataOff, dataLen, aadLength);

            // The MAC has already been taken over the buffered ciphertext; the same bytes are now
            // decrypted into out.
            resultLen = ctrEngine.processBytes(dataStream.getBuffer(), dataOff, dataLen, out, outOff);
            resultLen += ctrEngine.doFinal(out, outOff + resultLen);
        }

        if (macBlock == null)
            throw new IllegalStateException("mac is not calculated");
        if (forEncryption)
        {
            // Appends the first macSize bytes of the full-block MAC directly after the ciphertext.
            System.arraycopy(macBlock, 0, out, outOff + resultLen, macSize);
            resultLen += macSize;

            reset();

            return resultLen;
        }
        else
        {
            // confirm data integrity
            byte[] tag = new byte[macSize];
            // Only the first macSize bytes of the computed block are compared with the received
            // tag.
            System.arraycopy(dataStream.getBuffer(), dataLen + dataOff, tag, 0, macSize);
            byte[] calculatedTag = new byte[macSize];
            System.arraycopy(macBlock, 0, calculatedTag, 0, macSize);
            if (!org.bouncycastle.util.Arrays.constantTimeAreEqual(tag, calculatedTag))
                throw new InvalidCipherTextException("mac verification failed");

            reset();

            return resultLen;
        }
    }

    @Override
    public int getUpdateOutputSize(int len)
    {
        // Nothing is output before doFinal, since processing only buffers.
        return 0;
    }

    @Override
    public int getOutputSize(int len)
    {
        // Counts buffered bytes plus the new ones. With len 10, nothing buffered and macSize 16,
        // this gives 26 when encrypting and 0 when decrypting.
        int totalData = len + dataStream.size();
        if (forEncryption)
        {
            return totalData + macSize;
        }
        return totalData < macSize ? 0 : totalData - macSize;
    }

    @Override
    public void processAADByte(byte in)
    {
        aadStream.write(in);
    }

    @Override
    public void processAADBytes(byte[] in, int inOff, int len)
    {
        aadStream.write(in, inOff, len);
    }

    @Override
    public int processByte(byte in, byte[] out, int outOff)
        throws DataLengthException, IllegalStateException
    {
        dataStream.write(in);

        return 0;
    }

    @Override
    public int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff)
        throws DataLengthException, IllegalStateException
    {
        // Rejects a range that runs past the array before anything is buffered.
        if (in.length < inOff + len)
            throw new DataLengthException("input buffer too short");

        this.dataStream.write(in, inOff, len);

        return 0;
    }

    /**
     * XORs dst.length little-endian 64-bit words from src, starting at srcOff, into dst; a
     * two-word state takes 16 bytes. src must hold that many bytes from srcOff onward.
     */
    public static void xorBlock(long[] dst, byte[] src, int srcOff)
    {
        for (int i = 0; i < dst.length; ++i)
        {
            long word = Pack.littleEndianToLong(src, srcOff);
            dst[i] ^= word;
            srcOff += 8;
        }
    }

    @Override
    public byte[] getMac()
    {
        // Copies the first macSize bytes of the last computed MAC. Between init and the first
        // doFinal this is a zero tag.
        byte[] macOut = new byte[macSize];

        System.arraycopy(macBlock, 0, macOut, 0, macOut.length);

        return macOut;
    }

    @Override
    public BlockCipher getUnderlyingCipher()
    {
        return cipher;
    }

    /**
     * Absorbs the data one block at a time, then XORs the AAD length in bits into word 0 and the
     * data length in bits into word blockSize/16. With a 16-byte block, 20 AAD bytes and 48 data
     * bytes add 160 to word 0 and 384 to word 1. The state bytes are then encrypted with E_K to
     * form macBlock.
     */
    public final void calculateMac(byte[] data, int off, int len, int aadLength)
    {
        int i = off, endOff = off + len;
        while (i < endOff)
        {
            xorBlock(this.mulState, data, i);
            this.multiplier.update(this.mulState);
            i += this.blockSize;
        }

        mulState[0] ^= (aadLength & 0xFFFFFFFFL) << 3;
        mulState[blockSize >>> 4] ^= (len & 0xFFFFFFFFL) << 3;

        macBlock = Pack.longToLittleEndian(mulState);

        cipher.processBlock(macBlock, 0, macBlock, 0);

    }

    /**
     * Performs the same per-block absorption as calculateMac but without the length step. Each
     * step reads a full block from buf.
     */
    public final void processAadBlocks(byte[] buf, int inOff, int length)
    {
        int i = inOff, endOff = i + length;
        while (i < endOff)
        {
            xorBlock(this.mulState, buf, i);
            this.multiplier.update(this.mulState);
            i += this.blockSize;
        }
    }
}
