package app.core;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.paddings.BlockCipherPadding;
import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * MAC per ISO 9797-1 algorithm 3: DES in CBC mode over all blocks, then the final chaining value
 * is decrypted with K2 and encrypted with K3.
 */
public class ISO9797Alg3Mac
    implements org.bouncycastle.crypto.Mac
{
    public byte[] buffer;
    public int bufOff;

    public BlockCipher cipher;
    public BlockCipherPadding padding;
    public int macSize;
    public byte[] macOut;

    public KeyParameter lastKey2;
    public KeyParameter lastKey3;

    public ISO9797Alg3Mac(BlockCipher cipher)
    {
        // The default MAC length is the full cipher block, so 8 bytes give 64 bits.
        this(cipher, cipher.getBlockSize() * 8, null);
    }

    public ISO9797Alg3Mac(
        BlockCipher cipher,
        int macSizeInBits)
    {
        this(cipher, macSizeInBits, null);
    }

    /**
     * create a MAC based on a DES cipher run in CBC mode.
     * The authentication code is as long as the cipher's block.
     *
     * @param cipher the cipher to be used as the basis of the MAC generation.
     * This must be a DES engine.
     * @param padding the padding to be used to complete the last block
     */
    public ISO9797Alg3Mac(
        BlockCipher cipher,
        BlockCipherPadding padding)
    {
        this(cipher, cipher.getBlockSize() * 8, padding);
    }

    /**
     * create a MAC based on a DES cipher run in CBC mode.
     *
     * @param cipher the cipher to be used as the basis of the MAC generation.
     * This must be a DES engine.
     * @param padding the padding to be used to complete the last block
     * @param macSizeInBits the size of the MAC in bits, must be a multiple of 8
     */
    public ISO9797Alg3Mac(
        BlockCipher cipher,
        int macSizeInBits,
        BlockCipherPadding padding)
    {
        // Only whole bytes can be output, so 32 bits gives a macSize of 4.
        if ((macSizeInBits % 8) != 0)
        {
            throw new IllegalArgumentException("MAC size must be multiple of 8");
        }

        if (!(cipher instanceof DESEngine))
        {
            throw new IllegalArgumentException("cipher must be instance of DESEngine");
        }

        this.cipher = new CBCBlockCipher(cipher);
        this.padding = padding;
        this.macSize = macSizeInBits / 8;

        // Holds the CBC chaining value, which is always one full block whatever macSize is.
        macOut = new byte[cipher.getBlockSize()];

        buffer = new byte[cipher.getBlockSize()];
        bufOff = 0;
    }

    @Override
    public void init(CipherParameters params)
    {
        reset();

        if (params instanceof KeyParameter || params instanceof ParametersWithIV)
        {
            byte[] keyMaterial = params instanceof KeyParameter
                ? ((KeyParameter)params).getKey()
                : ((KeyParameter)((ParametersWithIV)params).getParameters()).getKey();

            if (keyMaterial.length == 16)
            {
                // two-key variant: K1 is reused as K3
                lastKey3 = new KeyParameter(keyMaterial, 0, 8);
            }
            else if (keyMaterial.length == 24)
            {
                // Keying data is a concatenation of K1, K2, and K3
                lastKey3 = new KeyParameter(keyMaterial, 16, 8);
            }
            else
            {
                throw new IllegalArgumentException("Key must be either 112 or 168 bit long");
            }

            // K2 is always bytes 8 to 15, for both key lengths.
            lastKey2 = new KeyParameter(keyMaterial, 8, 8);

            // Only K1 drives the CBC chain; K2 and K3 are used once, in doFinal.
            KeyParameter key1 = new KeyParameter(keyMaterial, 0, 8);

            if (params instanceof ParametersWithIV)
            {
                cipher.init(true, new ParametersWithIV(key1, ((ParametersWithIV)params).getIV()));
            }
            else
            {
                cipher.init(true, key1);
            }
        }
        else
        {
            throw new IllegalArgumentException("params must be an instance of KeyParameter or ParametersWithIV");
        }
    }

    @Override
    public String getAlgorithmName()
    {
        return "ISO9797Alg3";
    }

    @Override
    public void update(byte in)
    {
        // A full buffer is processed only when another byte arrives, so the last full block stays
        // buffered for doFinal to pad or finish.
        if (bufOff == buffer.length)
        {
            cipher.processBlock(buffer, 0, macOut, 0);
            bufOff = 0;
        }

        buffer[bufOff++] = in;
    }

    @Override
    public void update(byte[] in, int inOff, int len)
    {
        if (len < 0)
        {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }

        int blockSize = cipher.getBlockSize();
        int gapLen = blockSize - bufOff;

        if (len > gapLen)
        {
            System.arraycopy(in, inOff, buffer, bufOff, gapLen);

            cipher.processBlock(buffer, 0, macOut, 0);

            bufOff = 0;
            len -= gapLen;
            inOff += gapLen;

            // Strictly greater, so a final complete block is kept in the buffer rather than
            // processed here.
            while (len > blockSize)
            {
                cipher.processBlock(in, inOff, macOut, 0);

                len -= blockSize;
                inOff += blockSize;
            }
        }

        System.arraycopy(in, inOff, buffer, bufOff, len);

        bufOff += len;
    }

    @Override
    public int doFinal(byte[] out, int outOff)
    {
        int blockSize = cipher.getBlockSize();

        if (padding == null)
        {
            //
            // pad with zeroes
            //
            while (bufOff < blockSize)
            {
                buffer[bufOff] = 0;
                bufOff++;
            }
        }
        else
        {
            // With explicit padding, a full buffer is flushed first so the padding gets a fresh
            // block.
            if (bufOff == blockSize)
            {
                cipher.processBlock(buffer, 0, macOut, 0);
                bufOff = 0;
            }

            padding.addPadding(buffer, bufOff);
        }

        // do final block process
        cipher.processBlock(buffer, 0, macOut, 0);

        // The output transform: decrypt the last CBC value with K2, then encrypt it with K3.
        DESEngine d = new DESEngine();

        d.init(false, lastKey2);

        d.processBlock(macOut, 0, macOut, 0);

        d.init(true, lastKey3);

        d.processBlock(macOut, 0, macOut, 0);

        // Only the leftmost macSize bytes of the block are returned.
        System.arraycopy(macOut, 0, out, outOff, macSize);

        // Clears the buffer and chain so the same keys can compute the next MAC; lastKey2 and
        // lastKey3 are kept.
        reset();

        return macSize;
    }

    @Override
    public void reset()
    {
        // reset the buffer.
        for (int i = 0; i < buffer.length; i++)
        {
            buffer[i] = 0;
        }

        bufOff = 0;

        // reset the underlying cipher.
        cipher.reset();
    }

    @Override
    public int getMacSize()
    {
        return macSize;
    }


}
