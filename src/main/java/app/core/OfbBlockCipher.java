package app.core;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;

import org.bouncycastle.crypto.params.ParametersWithIV;

import org.bouncycastle.crypto.DataLengthException;

public class OfbBlockCipher
    extends org.bouncycastle.crypto.StreamBlockCipher
{
    /**
     * Register holds fullSize bytes; its leftmost blockSize bytes are encrypted for each block of
     * keystream.
     */
    public byte[] register;
    public byte[] initialRegister;
    public byte[] keyStream;
    public int    fullSize;                         //Full register size
    public int byteIndex;
    public boolean     initialised = false;
    public int         blockSize;

    public BlockCipher cipher;

    public OfbBlockCipher(BlockCipher cipher)
    {
        super(cipher);

        blockSize = cipher.getBlockSize();
        this.cipher = cipher;
        keyStream = new byte[blockSize];
    }

    /**
     * Initialise the cipher.
     *
     * @param encrypting if true we are encrypting, else false.
     * @param params the key and other data required by the cipher.
     * @exception IllegalArgumentException if the IV parameter is shorter than the blockSize.
     */
    public void init(boolean  encrypting, CipherParameters params)
        throws IllegalArgumentException
    {
        if (params instanceof ParametersWithIV)
        {
            ParametersWithIV   ivParam = (ParametersWithIV)params;
            byte[]                iv = ivParam.getIV();

            // The IV may be longer than a block; its whole length becomes the register size.
            if (iv.length < blockSize)
            {
                throw new IllegalArgumentException("Parameter m must blockSize <= m");
            }
            fullSize = iv.length;
            allocateBuffers();
            initialRegister = org.bouncycastle.util.Arrays.clone(iv);
            System.arraycopy(initialRegister, 0, register, 0, initialRegister.length);

            if (ivParam.getParameters() != null)
            {
                // Always initialised for encryption, since OFB uses the forward cipher both ways.
                cipher.init(true, ivParam.getParameters());
            }
        }
        else
        {
            // Without an IV the register is twice the block size and starts all zero.
            setFullSize();
            allocateBuffers();
            System.arraycopy(initialRegister, 0, register, 0, initialRegister.length);

            // Null params keep the key the cipher already has.
            if (params != null)
            {
                cipher.init(true, params);
            }
        }

        initialised = true;
    }

    /**
     * Return the algorithm name with the mode.
     *
     * @return the algorithm name followed by "/OFB".
     */
    public String getAlgorithmName()
    {
        return cipher.getAlgorithmName() + "/OFB";
    }

    /**
     * Return the blockSize for this cipher.
     *
     * @return blockSize for this cipher.
     */
    public int getBlockSize()
    {
        return blockSize;
    }

    /**
     * reset the feedback vector back to the IV and reset the underlying cipher.
     */
    public void reset()
    {
        if (initialised)
        {
            System.arraycopy(initialRegister, 0, register, 0, initialRegister.length);
            org.bouncycastle.util.Arrays.clear(keyStream);
            byteIndex = 0;
            cipher.reset();
        }
    }

    /**
     * Process one block of input from the array in and write it to
     * the out array.
     *
     * @param in the array containing the input data.
     * @param inOff offset into the in array the data starts at.
     * @param out the array the output data will be copied into.
     * @param outOff the offset into the out array the output will start at.
     * @return the number of bytes processed and produced.
     */
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff)
        throws DataLengthException, IllegalStateException
    {
        // Always consumes and produces exactly one full block.
        processBytes(in, inOff, blockSize, out, outOff);

        return blockSize;
    }

    protected byte calculateByte(byte in)
    {
        if (byteIndex == 0)
        {
            // Keystream is made lazily at the first byte of each block.
            generateKeyStream();
        }

        byte rv = (byte)(keyStream[byteIndex++] ^ in);
        if (byteIndex == getBlockSize())
        {
            byteIndex = 0;
            // After a full block, the used keystream feeds back into the register.
            shiftRegister();
        }

        return rv;
    }

    public final void shiftRegister()
    {
        byte[] tmp = BlockUtils.shiftLeft(register, fullSize - blockSize);
        System.arraycopy(tmp, 0, register, 0, tmp.length);
        // Fills the register bytes after the shifted part with the keystream just used.
        System.arraycopy(keyStream, 0, register, tmp.length, fullSize - tmp.length);
    }

    /*
     * Fill keyStream by encrypting the leftmost blockSize bytes of the register
     */
    public final void generateKeyStream()
    {
        byte[] in = BlockUtils.extractLeft(register, blockSize);
        cipher.processBlock(in, 0, keyStream, 0);
    }

    public final void allocateBuffers()
    {
        register = new byte[fullSize];
        initialRegister = new byte[fullSize];
    }

    public final void setFullSize()
    {
        fullSize =  blockSize * 2;
    }
}
