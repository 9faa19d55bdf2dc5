package app.core;
import org.bouncycastle.crypto.BlockCipher;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ParametersWithIV;

import org.bouncycastle.crypto.DataLengthException;

/**
 * CFB mode over a block cipher; the feedback register always receives ciphertext, whether
 * encrypting or decrypting.
 */
public class CfbCipherMode
    extends org.bouncycastle.crypto.StreamBlockCipher
{
    public byte[]          iv;
    public byte[]          feedbackRegister;
    public byte[]          ioBuffer;
    public byte[]          keyStream;
    public BlockCipher cipher = null;

    public int             blockSize;

    public boolean         encrypting;
    // position of byte we processing into the state buffer
    public int             position;
    /**
     * Basic constructor.
     *
     * @param cipher the block cipher to be used as the basis of the
     * feedback mode.
     * @param bitBlockSize blocksize in bits (note: a multiple of 8)
     */
    public CfbCipherMode(
        BlockCipher cipher,
        int bitBlockSize)
    {
        super(cipher);

        // The frame must be a whole number of bytes, from 8 bits up to the cipher's block size: a
        // 16-byte cipher allows CFB8 to CFB128.
        if (bitBlockSize > (cipher.getBlockSize() * 8) || bitBlockSize < 8 || bitBlockSize % 8 != 0)
        {
            throw new IllegalArgumentException("CFB" + bitBlockSize + " not supported");
        }

        this.cipher = cipher;

        this.blockSize = bitBlockSize / 8;
        this.iv = new byte[cipher.getBlockSize()];
        this.feedbackRegister = new byte[cipher.getBlockSize()];
        this.keyStream = new byte[cipher.getBlockSize()];
        // Only ioBuffer is frame-sized; iv, feedbackRegister and keyStream are full cipher blocks.
        this.ioBuffer = new byte[blockSize];
    }

    /**
     * Initialise the cipher and, possibly, the initialization vector (IV).
     * An IV which is too short is padded with leading zeros.
     *
     * @param encrypting if true we are encrypting, otherwise we are decrypting.
     * @param params the key and other data required by the cipher.
     * @exception IllegalArgumentException if the params argument is
     * inappropriate.
     */
    @Override
    public void init(boolean encrypting, CipherParameters params)
        throws IllegalArgumentException
    {
        this.encrypting = encrypting;

        if (params instanceof ParametersWithIV)
        {
            ParametersWithIV    ivParam = (ParametersWithIV)params;
            byte[]              iv = ivParam.getIV();

            // A 12-byte IV for a 16-byte block lands at offset 4 after four zeros; an IV longer
            // than the block is cut to its first bytes.
            if (iv.length < this.iv.length)
            {
                // prepend the supplied IV with zeros
                System.arraycopy(iv, 0, this.iv, this.iv.length - iv.length, iv.length);
                for (int i = 0; i < this.iv.length - iv.length; i++)
                {
                    this.iv[i] = 0;
                }
            }
            else
            {
                System.arraycopy(iv, 0, this.iv, 0, this.iv.length);
            }

            // reset loads the new IV into the feedback register and drops any partial frame.
            reset();

            // if null it's an IV changed only.
            if (ivParam.getParameters() != null)
            {
                // The block cipher is always keyed for encryption, since CFB decrypts with the
                // forward transform too.
                cipher.init(true, ivParam.getParameters());
            }
        }
        else
        {
            // Without an IV wrapper, the IV from the previous init is kept.
            reset();

            // if it's null, key is to be reused.
            if (params != null)
            {
                cipher.init(true, params);
            }
        }
    }

    /**
     * return the algorithm name and the block size for the underlying cipher.
     *
     * @return the algorithm name and block size for the underlying cipher.
     */
    @Override
    public String getAlgorithmName()
    {
        // For example, a block size of 1 byte gives the cipher name followed by /CFB8.
        return cipher.getAlgorithmName() + "/CFB" + (blockSize * 8);
    }

    /**
     * return the block size we are operating at (in bytes).
     *
     * @return the block size we are operating at (in bytes).
     */
    @Override
    public int getBlockSize()
    {
        return blockSize;
    }

    /**
     * Process one block of input from the array in and write it to
     * the output array.
     *
     * @param in the array containing the input data.
     * @param inOff offset into the in array the data starts at.
     * @param out the array the output data will be copied into.
     * @param outOff the offset into the out array the output will start at.
     * @exception DataLengthException if there isn't enough data in in, or
     * space in out.
     * @exception IllegalStateException if the cipher isn't initialised.
     * @return the number of bytes processed and produced.
     */
    @Override
    public int processBlock(
        byte[] in,
        int inOff,
        byte[] out,
        int outOff)
        throws DataLengthException, IllegalStateException
    {
        // Always consumes and produces exactly blockSize bytes.
        processBytes(in, inOff, blockSize, out, outOff);

        return blockSize;
    }

    /**
     * reset the chaining vector back to the IV and reset the underlying
     * cipher.
     */
    @Override
    public void reset()
    {
        System.arraycopy(iv, 0, feedbackRegister, 0, feedbackRegister.length);
        org.bouncycastle.util.Arrays.fill(ioBuffer, (byte)0);
        position = 0;

        cipher.reset();
    }


    /**
     * Returns a copy of the current feedback register.
     *
     * @return the current IV
     */
    public byte[] getIV()
    {
        // Shows the chaining state after the last completed frame, not necessarily the IV passed
        // to init.
        return org.bouncycastle.util.Arrays.clone(feedbackRegister);
    }

    /**
     * return the encrypted state of the byte.
     *
     * @param in the value to encrypt/decrypt
     * @return the value back.
     * @exception DataLengthException
     * @exception IllegalStateException
     */
    @Override
    protected byte calculateByte(byte in)
        throws DataLengthException, IllegalStateException
    {
        if (encrypting)
        {
            return encryptByte(in);
        }
        else
        {
            return decryptByte(in);
        }
    }


    /**
     * encrypt a byte in CFB mode, returning the encrypted
     * state of the input byte.
     *
     * @param in the input byte
     * @return the output byte.
     */
    public final byte encryptByte(
        byte    in)
    {
        // A new keystream block is made only at the start of a frame; position stays below
        // blockSize between calls.
        if (position == 0)
        {
            cipher.processBlock(feedbackRegister, 0, keyStream, 0);
        }

        byte rv = (byte)(in ^ keyStream[position]);

        // The output byte is kept because encryption feeds back its own ciphertext.
        ioBuffer[position++] = rv;
        // With a 16-byte cipher and CFB8, 15 bytes shift left and the one ciphertext byte is
        // appended.
        if (position == blockSize)
        {
            // Use the encrypted frame just received as
            // the feedback value for the next frame.
            position = 0;
            // shift the feedback register
            System.arraycopy(feedbackRegister,blockSize,feedbackRegister,0,feedbackRegister.length - blockSize);
            // copy the encrypted frame to the feedback register's tail end.
            System.arraycopy(ioBuffer,0,feedbackRegister,feedbackRegister.length - blockSize,blockSize);
        }

        return rv;
    }

    /**
     * decrypt a byte in CFB mode, returning the decrypted
     * state of the input byte.
     *
     * @param in the input byte
     * @return the output byte.
     */
    public final byte decryptByte(
        byte    in)
    {
        if (position == 0)
        {
            cipher.processBlock(feedbackRegister, 0, keyStream, 0);
        }

        // The input is stored before position advances, since in decryption the input is the
        // ciphertext that is fed back.
        ioBuffer[position] = in;

        byte rv = (byte)(keyStream[position++] ^ in);
        if (position == blockSize)
        {
            // Use the encrypted frame just received as
            // the feedback value for the next frame.
            position = 0;
            // shift the feedback register
            System.arraycopy(feedbackRegister,blockSize,feedbackRegister,0,feedbackRegister.length - blockSize);
            // copy the encrypted frame to the feedback register's tail end.
            System.arraycopy(ioBuffer,0,feedbackRegister,feedbackRegister.length - blockSize,blockSize);
        }

        return rv;
    }

    /**
     * Like processBlock, both of these handle exactly one frame at the given offsets.
     */
    public int processBytes(byte[] in, int n, byte[] out, int k)
            throws DataLengthException, IllegalStateException {
        processBytes(in, n, blockSize, out, k);
        return blockSize;
    }

    public int processBytesAlt(byte[] in, int inOff, byte[] out, int outOff)
            throws DataLengthException, IllegalStateException {
        processBytes(in, inOff, blockSize, out, outOff);
        return blockSize;
    }

    /** The MAC block: the feedback register encrypted once more. */
    public void getMacBlock(byte[] mac)
    {
        cipher.processBlock(feedbackRegister, 0, mac, 0);
    }
}
