package app.core;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class Pbkdf2ParametersGenerator
        extends PBEParametersGenerator
{
    public byte[] digestBuffer;

    public Mac mac;

    /**
     * construct a PKCS 5 Scheme 2 Parameters generator.
     */
    public Pbkdf2ParametersGenerator()
    {
        this(DigestFactory.newDefaultDigest());
    }

    public Pbkdf2ParametersGenerator(Digest digest)
    {
        mac = new HMac(digest);
        // Sized once to the MAC output and reused by calculateBlock, so one instance must not
        // derive two keys concurrently.
        digestBuffer = new byte[mac.getMacSize()];
    }

    /**
     * Generate a key parameter for use with a MAC; same as
     * {@link #generateDerivedParameters(int)}.
     *
     * @param keySize the size of the key we want (in bits)
     */
    @Override
    public CipherParameters generateDerivedMacParameters(int keySize)
    {
        return generateDerivedParameters(keySize);
    }

    /**
     * generate a key parameter derived from the password, salt, and iteration
     * count we are currently initialised with.
     *
     * @param keySize the size of the key we want (in bits)
     * @param ivSize the size of the iv we want (in bits)
     */
    @Override
    public CipherParameters generateDerivedParameters(
            int keySize,
            int ivSize)
    {
        // Bit sizes are truncated to whole bytes, so 100 bits gives 12 bytes.
        keySize = keySize / 8;
        ivSize = ivSize / 8;

        byte[] dKey = generateDerivedKey(keySize + ivSize);

        // The key is the first keySize bytes of one derived buffer, and the IV is the next ivSize
        // bytes.
        return new ParametersWithIV(new KeyParameter(dKey, 0, keySize), dKey, keySize, ivSize);
    }

    /**
     * generate a key parameter derived from the password, salt, and iteration
     * count we are currently initialised with.
     *
     * @param keySize the size of the key we want (in bits)
     */
    @Override
    public CipherParameters generateDerivedParameters(
            int keySize)
    {
        keySize = keySize / 8;

        byte[] dKey = generateDerivedKey(keySize);

        return new KeyParameter(dKey, 0, keySize);
    }

    /**
     * Computes one output block: the MAC over X and the block counter, iterated
     * {@code count} times, with all intermediate results XORed into T at index.
     */
    public final void calculateBlock(byte[] X, int count, byte[] salt, byte[] T, int index)
    {
        byte[] digestBuffer = this.digestBuffer;

        // Zero is rejected. A count of 1 leaves T holding only the first MAC.
        if (count == 0)
            throw new IllegalArgumentException("iteration count must be at least 1.");

        if (X != null)
            mac.update(X, 0, X.length);

        mac.update(salt, 0, salt.length);

        mac.doFinal(digestBuffer, 0);

        // The first MAC is copied, not XORed, so T needn't be cleared beforehand. T needs hLen
        // bytes free from index.
        System.arraycopy(digestBuffer, 0, T, index, digestBuffer.length);

        for (int i = 1; i < count; i++)
        {
            mac.update(digestBuffer, 0, digestBuffer.length);

            mac.doFinal(digestBuffer, 0);

            for (int j = 0; j != digestBuffer.length; j++)
            {
                T[index + j] ^= digestBuffer[j];
            }
        }
    }

    /**
     * generate a key for PBE
     *
     * @param keySize the key size we want
     * @return derived key
     */
    public final byte[] generateDerivedKey(int keySize)
    {
        int hLen = mac.getMacSize();
        // Rounds up to whole MAC blocks. With keySize 20 and hLen 32, l is 1 and 32 bytes are
        // produced, of which callers use the first keySize.
        int l = (keySize + hLen - 1) / hLen;
        byte[] iBuf = new byte[4];
        byte[] outBytes = new byte[l * hLen];
        int outPos = 0;
        CipherParameters param = new KeyParameter(password);

        mac.init(param);

        for (int i = 1; i <= l; i++)
        {
            // Increment the big-endian block counter in 'iBuf'
            int pos = 3;
            // Big-endian counter: 00 00 00 00 becomes 00 00 00 01 on the first pass, and 00 00 00
            // FF carries to 00 00 01 00.
            while (++iBuf[pos] == 0)
                --pos;

            // The salt is passed as X and the counter as the second array, so each block MACs the
            // salt followed by the counter.
            calculateBlock(salt, iterationCount, iBuf, outBytes, outPos);
            outPos += hLen;
        }

        return outBytes;
    }
}
