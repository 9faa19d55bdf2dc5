package app.core;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import org.bouncycastle.util.Properties;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.CryptoServicesRegistrar;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import java.security.SecureRandom;

import org.bouncycastle.crypto.InvalidCipherTextException;

/**
 * PKCS#1 v1.5 padding on top of an asymmetric block cipher.
 */
public class Pkcs1Encoding
    implements AsymmetricBlockCipher
{
    /**
     * Set to false, this system property turns off the strict length check of decrypted blocks.
     * <p>
     * The system property is checked during construction of the encoding object.
     * </p>
     */
    public static final String STRICT_PROPERTY = "org.bouncycastle.pkcs1.strict";
    /**
     * Checked before STRICT_PROPERTY in useStrict, so setting this to true turns strict length
     * checking off whatever the other property says.
     */
    public static final String NOT_STRICT_PROPERTY = "org.bouncycastle.pkcs1.not_strict";

    /**
     * Minimum padding overhead: one type byte, at least eight pad bytes and the zero separator, so
     * the separator must sit at index 9 or later.
     */
    public static final int HEADER_LENGTH = 10;

    public SecureRandom random;
    public AsymmetricBlockCipher engine;
    public boolean forEncryption;
    public boolean forPrivateKey;
    public boolean useStrictLength;
    /**
     * -1 means no fixed plaintext length; any other value sends decryption through
     * decodeBlockOrRandom.
     */
    public int pLen = -1;
    /**
     * Held by reference; returned in place of the plaintext when the padding is bad.
     */
    public byte[] fallback = null;
    public byte[] blockBuffer;

    /**
     * Basic constructor.
     *
     * @param cipher The cipher to use for cryptographic operation.
     */
    public Pkcs1Encoding(
        AsymmetricBlockCipher cipher)
    {
        this.engine = cipher;
        this.useStrictLength = useStrict();
    }

    /**
     * Constructor for decryption with a fixed plaintext length.
     *
     * @param cipher    The cipher to use for cryptographic operation.
     * @param pLen      Length of the expected plaintext.
     */
    public Pkcs1Encoding(
        AsymmetricBlockCipher cipher,
        int           pLen)
    {
        this.engine = cipher;
        this.useStrictLength = useStrict();
        this.pLen = pLen;
    }

    /**
     * Constructor for decryption with a fixed plaintext length and a fallback value that is returned, if the padding is incorrect.
     *
     * @param cipher   The cipher to use for cryptographic operation.
     * @param fallback The fallback value, we don't to a arraycopy here.
     */
    public Pkcs1Encoding(
        AsymmetricBlockCipher cipher,
        byte[]        fallback)
    {
        this.engine = cipher;
        this.useStrictLength = useStrict();
        this.fallback = fallback;
        // The fallback's length fixes the expected plaintext length.
        this.pLen = fallback.length;
    }

    // Strict unless the not_strict property is true or the strict property is false.
    public final boolean useStrict()
    {
        if (Properties.isOverrideSetTo(NOT_STRICT_PROPERTY, true))
        {
            return false;
        }

        return !Properties.isOverrideSetTo(STRICT_PROPERTY, false);
    }

    public AsymmetricBlockCipher getUnderlyingCipher()
    {
        return engine;
    }

    public void init(
        boolean forEncryption,
        CipherParameters param)
    {
        AsymmetricKeyParameter kParam;
        // A random source passed with the key is used as given; otherwise one is only created for
        // public-key encryption, which needs random non-zero padding.
        if (param instanceof ParametersWithRandom)
        {
            ParametersWithRandom    rParam = (ParametersWithRandom)param;

            this.random = rParam.getRandom();
            kParam = (AsymmetricKeyParameter)rParam.getParameters();
        }
        else
        {
            kParam = (AsymmetricKeyParameter)param;
            if (!kParam.isPrivate() && forEncryption)
            {
                this.random = CryptoServicesRegistrar.getSecureRandom();
            }
        }

        // The engine gets the full param, wrapper included.
        engine.init(forEncryption, param);

        this.forPrivateKey = kParam.isPrivate();
        this.forEncryption = forEncryption;
        // Sized to the engine's output block and only ever zero-filled, so a block swapped for it
        // always fails the type check.
        this.blockBuffer = new byte[engine.getOutputBlockSize()];

        // With a fixed plaintext length and no fallback, decodeBlockOrRandom must draw random
        // output, so a random source is required here.
        if (pLen > 0 && fallback == null && random == null)
        {
            throw new IllegalArgumentException("encoder requires random");
        }
    }

    public int getInputBlockSize()
    {
        int baseBlockSize = engine.getInputBlockSize();

        if (forEncryption)
        {
            // Encryption gives up HEADER_LENGTH bytes to padding; a 128-byte engine block leaves
            // 118 data bytes.
            return baseBlockSize - HEADER_LENGTH;
        }
        else
        {
            return baseBlockSize;
        }
    }

    public int getOutputBlockSize()
    {
        int baseBlockSize = engine.getOutputBlockSize();

        if (forEncryption)
        {
            return baseBlockSize;
        }
        else
        {
            // Decrypted data is at most the block less the minimum padding.
            return baseBlockSize - HEADER_LENGTH;
        }
    }

    public byte[] processBlock(
        byte[] in,
        int inOff,
        int inLen)
        throws InvalidCipherTextException
    {
        if (forEncryption)
        {
            return encodeBlock(in, inOff, inLen);
        }
        else
        {
            return decodeBlock(in, inOff, inLen);
        }
    }


    public final byte[] decodeBlock(byte[] in, int inOff, int inLen)
        throws InvalidCipherTextException
    {
        /*
         * If the length of the expected plaintext is known, we use a constant-time decryption.
         * If the decryption fails, we return the fallback or a random value.
         */
        if (pLen != -1)
        {
            return decodeBlockOrRandom(in, inOff, inLen);
        }

        byte[] block = engine.processBlock(in, inOff, inLen);

        /*
         * as we may have zeros in our leading bytes for the block we produced
         * on encryption, we need to make sure our decrypted block comes back
         * the same size.
         */
        boolean incorrectLength = (useStrictLength & (block.length != engine.getOutputBlockSize()));

        byte[] tempBlock;
        // A block shorter than the output size is not read directly; the all-zero buffer is
        // checked in its place and fails on the type byte.
        if (block.length < getOutputBlockSize())
        {
            tempBlock = blockBuffer;
        }
        else
        {
            tempBlock = block;
        }

        byte type = tempBlock[0];
        boolean badType;

        // Private-key decryption expects type 2 (encryption padding); public-key decryption
        // expects type 1 (signature padding).
        if (forPrivateKey)
        {
            badType = (type != 2);
        }
        else
        {
            badType = (type != 1);
        }

        // findZeroIndex gives -1 for a bad block, so start becomes 0 and fails the HEADER_LENGTH
        // test.
        int start = findZeroIndex(type, tempBlock) + 1;
        // Non-short-circuit | so both checks always run.
        boolean blockIncorrect = (start < HEADER_LENGTH | badType);

        /*
         * if we get this wrong, punt on the block by throwing our own exception
         */
        if (blockIncorrect)
        {
            // Zero the decrypted block before throwing so its bytes don't stay in memory.
            org.bouncycastle.util.Arrays.fill(tempBlock, (byte)0);
            throw new InvalidCipherTextException("block incorrect");
        }
        else if (incorrectLength)
        {
            org.bouncycastle.util.Arrays.fill(tempBlock, (byte)0);
            throw new InvalidCipherTextException("block incorrect size");
        }

        /*
         * copy out the key bytes
         */
        byte[] output = new byte[tempBlock.length - start];
        System.arraycopy(tempBlock, start, output, 0, output.length);
        return output;
    }

    /**
     * Decode PKCS#1.5 encoding, and return the fallback or a random value if the padding is not correct.
     *
     * @param in       The encrypted block.
     * @param inOff    Offset in the encrypted block.
     * @param inLen    Length of the encrypted block.
     * @return         The plain text without padding, or the fallback or a random value if the padding was incorrect.
     *
     * @throws InvalidCipherTextException if the encoding is not set up for a private key.
     */
    public final byte[] decodeBlockOrRandom(byte[] in, int inOff, int inLen)
        throws InvalidCipherTextException
    {
        // Only private-key decryption uses type 2 padding, the only type checkPkcs1Encoding
        // accepts.
        if (!forPrivateKey)
        {
            throw new InvalidCipherTextException("sorry, this method is only for decryption, not for signing");
        }

        byte[] block = engine.processBlock(in, inOff, inLen);
        byte[] random = this.fallback;
        // Random bytes are drawn on every call, even when the padding turns out correct, so the
        // work done does not depend on the result.
        if (random == null)
        {
            random = new byte[this.pLen];
            this.random.nextBytes(random);
        }

        /*
         * as we may have zeros in our leading bytes for the block we produced
         * on encryption, we need to make sure our decrypted block comes back
         * the same size.
         */
        byte[] tempBlock;
        // A block of unexpected length is swapped for the all-zero buffer, whose type byte fails,
        // so the random or fallback bytes are returned.
        if (useStrictLength & block.length != engine.getOutputBlockSize())
        {
            tempBlock = blockBuffer;
        }
        else
        {
            tempBlock = block;
        }

        // Check the padding in constant time; mask is -1 if it is incorrect.
        int mask = checkPkcs1Encoding(tempBlock, pLen);

        /*
         * find the data block
         */
        byte[] output = new byte[pLen];

        for (int i = 0; i < pLen; i++)
        {
            // Branch-free select: mask 0 keeps the last pLen bytes of the block, mask -1 takes the
            // random bytes.
            output[i] = (byte)((tempBlock[tempBlock.length - pLen + i] & ~mask) | (random[i] & mask));
        }

        org.bouncycastle.util.Arrays.fill(tempBlock, (byte)0);

        return output;
    }

    public final byte[] encodeBlock(byte[] in, int inOff, int inLen)
        throws InvalidCipherTextException
    {
        if (inLen > getInputBlockSize())
        {
            throw new IllegalArgumentException("input data too large");
        }

        byte[] block = new byte[engine.getInputBlockSize()];

        if (forPrivateKey)
        {
            block[0] = 0x01;                        // type code 1

            // Type 1 pads with 0xFF up to the separator; a 20-byte block with 5 data bytes gets
            // 0xFF at 1..13, zero at 14, data at 15..19.
            for (int i = 1; i != block.length - inLen - 1; i++)
            {
                block[i] = (byte)0xFF;
            }
        }
        else
        {
            // The random fill also covers bytes that the data and separator overwrite later.
            random.nextBytes(block);           // random fill

            block[0] = 0x02;                        // type code 2

            //
            // a zero byte marks the end of the padding, so all
            // the pad bytes must be non-zero.
            //
            for (int i = 1; i != block.length - inLen - 1; i++)
            {
                while (block[i] == 0)
                {
                    // Redraw until non-zero, since a zero would end the padding early.
                    block[i] = (byte)random.nextInt();
                }
            }
        }

        block[block.length - inLen - 1] = 0x00;       // mark the end of the padding
        System.arraycopy(in, inOff, block, block.length - inLen, inLen);

        return engine.processBlock(block, 0, block.length);
    }

    /**
     * Checks if the argument is a correctly PKCS#1.5 encoded block.
     *
     * @param encoded The decrypted block.
     * @param pLen    Expected length of the plaintext.
     * @return        Either 0, if the encoding is correct, or -1, if it is incorrect.
     */
    public static int checkPkcs1Encoding(byte[] encoded, int pLen)
    {
        // Any bit left set in correct marks the block bad.
        int correct = 0;
        /*
         * Check if the first byte is 2
         */
        correct |= (encoded[0] ^ 2);

        /*
         * Now the padding check, check for no 0 byte in the padding
         */
        int plen = encoded.length - (pLen + 1);

        // plen counts the type byte plus the pad bytes, so pad bytes are indices 1 to plen - 1.
        for (int i = 1; i < plen; i++)
        {
            int tmp = encoded[i];
            // Folds the byte's low eight bits into bit 0; (tmp & 1) - 1 is then 0 for a non-zero
            // byte and -1 for a zero byte.
            tmp |= tmp >> 1;
            tmp |= tmp >> 2;
            tmp |= tmp >> 4;
            correct |= (tmp & 1) - 1;
        }

        /*
         * make sure the padding terminates with a 0
         */
        correct |= encoded[encoded.length - (pLen + 1)];

        // Same fold: any set bit in the low eight collapses into bit 0.
        correct |= correct >> 1;
        correct |= correct >> 2;
        correct |= correct >> 4;

        // 0 when bit 0 is clear, -1 when set.
        return ~((correct & 1) - 1);
    }

    public final int findZeroIndex(byte doBlockType, byte[] block)
        throws InvalidCipherTextException
    {
        // Scans the whole block without early exit; for type 1, any non-0xFF byte before the first
        // zero makes the block invalid.
        int index = -1;
        boolean invalid = false;
        for (int i = 1; i != block.length; i++)
        {
            byte val = block[i];
            if ((val == 0) & (index < 0))
            {
                index = i;
            }
            // check for corrupt blocks
            boolean badStatus = ((doBlockType == 1 ? val != (byte)0xFF : false));
            invalid |= ((index < 0) & badStatus);
        }
        if (invalid)
        {
            return -1;
        }

        return index;
    }
}
