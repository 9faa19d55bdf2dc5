/*
 * Wraps an RSA block cipher. When signing, the message is expanded into a modulus-sized block of
 * pairs before the engine runs; when verifying, the engine runs first and the message is rebuilt
 * from the resulting block. init must be called first, because it fixes the direction, the modulus
 * and the bit length that the size getters, processBlock, encodeMessage and recoverMessage all
 * read. paddingBits is shared state: setPaddingBits feeds it into the marker when encoding, and
 * recoverMessage overwrites it with the value it reads from the marker.
 */
package app.core;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.params.RSAKeyParameters;

import java.math.BigInteger;

import org.bouncycastle.crypto.InvalidCipherTextException;

/**
 * Wraps engine AsymmetricBlockCipher. When signing, each message byte becomes a byte pair, a start marker is added
 * and the low nibble is forced to 6 before the engine runs. Otherwise the engine output is checked
 * and unpacked the same way.
 */
public class IsoSignatureEncoder
    implements AsymmetricBlockCipher
{
    public AsymmetricBlockCipher engine;
    public int paddingBits = 0;

    /**
     * Recovered integers are checked modulo 16 for the value 6 that encodeMessage puts in the low
     * nibble of the last byte.
     */
    public static final BigInteger MODULUS = BigInteger.valueOf(16);
    public static final BigInteger FORCING_VALUE = BigInteger.valueOf(6);

    public BigInteger modulus;
    public int modulusBitLength;
    public boolean forSigning;

    /**
     * Nibble substitution that turns each message byte into its redundancy byte. The second table
     * is used only in recoverMessage, to rebuild the high nibble of the last byte.
     */
    public static byte[] NIBBLE_PERMUTATION = new byte[]{14, 3, 5, 8, 9, 4, 2, 15, 0, 13, 11, 6, 7,
        10, 12, 1};
    public static byte[] NIBBLE_PERMUTATION_ALT = new byte[]{8, 15, 6, 1, 5, 2, 11, 12, 3, 4, 13,
        10, 14, 9, 0, 7};

    public IsoSignatureEncoder(AsymmetricBlockCipher engine)
    {
        this.engine = engine;
    }

    /**
     * Drops the single leading zero byte that toByteArray adds when the top bit is set, leaving
     * the unsigned length; e.g. 255 gives {0x00, 0xFF} and then {0xFF}. Zero gives an empty array.
     */
    public static byte[] toBytesWithoutSign(BigInteger bi)
    {
        byte[] bytes = bi.toByteArray();

        if (bytes[0] == 0)
        {
            byte[] tmp = new byte[bytes.length - 1];

            System.arraycopy(bytes, 1, tmp, 0, tmp.length);

            return tmp;
        }

        return bytes;
    }

    public AsymmetricBlockCipher getUnderlyingEngine()
    {
        return engine;
    }

    // Initialises the wrapped engine and remembers the key modulus.
    @Override
    public void init(boolean forEncryption, org.bouncycastle.crypto.CipherParameters param)
    {
        RSAKeyParameters kParam;

        // The RSA key is taken out of ParametersWithRandom, but the engine gets param as passed,
        // so it still sees the random source; any other parameter type fails the cast.
        if (param instanceof ParametersWithRandom)
        {
            kParam = (RSAKeyParameters)((ParametersWithRandom)param).getParameters();
        }
        else
        {
            kParam = (RSAKeyParameters)param;
        }

        engine.init(forEncryption, param);

        modulus = kParam.getModulus();
        modulusBitLength = modulus.bitLength();

        // true means processBlock encodes for signing; false means it recovers a message.
        forSigning = forEncryption;
    }

    // Input block size; halved when signing.
    @Override
    public int getInputBlockSize()
    {
        int res = engine.getInputBlockSize();

        if (forSigning)
        {
            // Each message byte takes two block bytes, so signing accepts half the engine input
            // size, rounded up; e.g. 128 gives 64 and 127 gives 64.
            res = (res + 1) / 2;
        }

        return res;
    }

    // Output block size; halved when recovering.
    @Override
    public int getOutputBlockSize()
    {
        int res = engine.getOutputBlockSize();

        if (forSigning)
        {
            return res;
        }
        else
        {
            // When recovering, the output carries one message byte per pair, so the engine's
            // output size is halved the same way.
            return (res + 1) / 2;
        }
    }

    @Override
    public byte[] processBlock(byte[] in, int inOff, int inLen)
        throws InvalidCipherTextException
    {
        if (forSigning)
        {
            return encodeMessage(in, inOff, inLen);
        }
        else
        {
            return recoverMessage(in, inOff, inLen);
        }
    }

    public final byte[] recoverMessage(byte[] in, int inOff, int inLen)
        throws InvalidCipherTextException
    {
        byte[] block = engine.processBlock(in, inOff, inLen);

        // The number of message bytes the block carries; e.g. a 1024-bit modulus gives (1024 + 13)
        // / 16 = 64.
        int length = (modulusBitLength + 13) / 16;

        BigInteger iS = new BigInteger(1, block);
        BigInteger mod16 = iS.mod(MODULUS);

        // The engine output may be iS or its complement, modulus - iS. Whichever one is congruent
        // to 6 mod 16 is kept, and the block is rejected if neither is.
        if (!mod16.equals(FORCING_VALUE))
        {
            if (!modulus.subtract(iS).mod(MODULUS).equals(FORCING_VALUE))
            {
                throw new InvalidCipherTextException("resulting integer iS or (modulus - iS) is not congruent to 6 mod 16");
            }

            iS = modulus.subtract(iS);
        }

        byte[] bytes = toBytesWithoutSign(iS);

        if ((bytes[bytes.length - 1] & 0xF) != 6)
        {
            throw new InvalidCipherTextException("invalid forcing byte in block");
        }

        // Undoes the last-byte step of encodeMessage. The stored high nibble moves back into the
        // low nibble, and the new high nibble is looked up in the second table from the high
        // nibble of the preceding redundancy byte.
        bytes[bytes.length - 1] = (byte)((bytes[bytes.length - 1] & 0xff) >>> 4
            | ((NIBBLE_PERMUTATION_ALT[(bytes[bytes.length - 2] & 0xff) >> 4]) << 4));

        // Byte 0 was overwritten by the top-bit forcing, so it is recomputed as the redundancy
        // byte of bytes[1].
        bytes[0] = (byte)((NIBBLE_PERMUTATION[(bytes[1] & 0xff) >>> 4]) << 4
            | NIBBLE_PERMUTATION[bytes[1] & 0x0f]);

        boolean wrongInv = false;
        int tsumValue = 1;
        int delta = 0;
        // Walks the pairs from the end. In each pair the later byte is message data and the
        // earlier byte should equal its substitution. At most one mismatch is allowed: its
        // position marks where the message starts, and its XOR gives the marker value.
        for (int i = bytes.length - 1; i >= bytes.length - 2 * length; i -= 2)
        {
            int val = ((NIBBLE_PERMUTATION[(bytes[i] & 0xff) >>> 4]) << 4)
                | NIBBLE_PERMUTATION[bytes[i] & 0x0f];

            if (((bytes[i - 1] ^ val) & 0xff) != 0x00)
            {
                if (!wrongInv)
                {
                    tsumValue = (bytes[i - 1] ^ val) & 0xff;
                    delta = i - 1;
                    wrongInv = true;
                }
                else
                {
                    throw new InvalidCipherTextException("invalid tsums in block");
                }
            }
        }

        // Clears the marker byte. The message bytes are then the odd offsets after it; with no
        // mismatch, delta stays 0 and tsumValue stays 1.
        bytes[delta] = 0;

        // e.g. a 128-byte block with delta 0 yields 64 bytes, taken from offsets 1, 3, ..., 127.
        byte[] tmp = new byte[(bytes.length - delta)/2];

        for (int i = 0; i < tmp.length; i++)
        {
            tmp[i] = bytes[2 * i + delta + 1];
        }

        // Encoding XORs in 1 + paddingBits, so subtracting 1 gives the padding count back.
        this.paddingBits = tsumValue - 1;

        return tmp;
    }

    public final byte[] encodeMessage(byte[] in, int inOff, int inLen)
        throws InvalidCipherTextException
    {
        // The block is as long as the modulus in bytes. The message first fills the low maxLength
        // bytes, and those bytes are then expanded into 2*maxLength pair bytes.
        byte[] block = new byte[(modulusBitLength + 7) / 8];
        int offset = 1;
        int delta = 1;

        // The marker value is 1 plus the padding bit count, so recoverMessage can read paddingBits
        // back.
        delta += paddingBits;

        int maxLength = (modulusBitLength + 13) / 16;

        /*
         * Copy the message
         */
        for (int i = 0; i < maxLength; i += inLen)
        {
            // A message shorter than maxLength is repeated from the right end, and the last,
            // partial copy takes only its trailing bytes; e.g. maxLength 64 and inLen 20 copy at i
            // = 0, 20 and 40, then i = 60 copies the final 4 bytes.
            if (i > maxLength - inLen) // last round & message length smaller than input block
            {
                System.arraycopy(in, inOff + inLen - (maxLength - i), block, block.length - maxLength, maxLength - i);
            }
            else
            {
                System.arraycopy(in, inOff, block, block.length - (i + inLen), inLen);
            }
        }

        /*
         * tsums
         */
        for (int i = block.length - 2 * maxLength; i != block.length; i += 2)
        {
            // The source index is always at or ahead of the pair being written, so each message
            // byte is read before the expansion overwrites it.
            byte val = block[block.length - maxLength + i / 2];

            block[i] = (byte)((NIBBLE_PERMUTATION[(val & 0xff) >>> 4]) << 4
                | NIBBLE_PERMUTATION[val & 0x0f]);
            block[i + 1] = val;
        }
        // The pair 2*inLen bytes from the end holds the first byte of the rightmost message copy.
        // XORing the marker into its redundancy byte creates the single mismatch that
        // recoverMessage looks for.
        block[block.length - 2 * inLen] ^= delta;

        // The low nibble becomes 6, which is what the mod-16 check in recoverMessage tests; the
        // byte's own high nibble is lost here and rebuilt on recovery.
        block[block.length - 1] = (byte)(block[block.length - 1] << 4 | 0x06);

        /*
         * force the top bit matching the modulus length in the first byte.
         */
        int mR = (modulusBitLength - 1) % 8;
        // e.g. a 1023-bit modulus gives mR 6 and inc 2, so block[0] is masked to 0x3f and 0x20 is
        // set. inc is 8 when the bit length is one more than a multiple of 8, such as 1025; then
        // byte 0 is zeroed and byte 1 carries the top bit.
        int inc = 8 - mR;

        if (inc != 8)
        {
            block[0] &= 0xff >>> inc;
            block[0] |= 0x80 >>> inc;
            offset = 0;
        }
        else
        {
            block[0] = 0;
            block[1] |= 0x80;
        }

        // offset 1 skips the zeroed first byte in the inc == 8 case.
        return engine.processBlock(block, offset, block.length - offset);
    }
    
    public int getPaddingBits()
    {
        return paddingBits;
    }

    public void setPaddingBits(int paddingBits)
    {
        // Caps the marker value 1 + paddingBits at 8.
        if (paddingBits > 7)
        {
            throw new IllegalArgumentException("padBits > 7");
        }

        this.paddingBits = paddingBits;
    }
}
