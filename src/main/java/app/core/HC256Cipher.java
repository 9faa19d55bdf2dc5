package app.core;
import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ParametersWithIV;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.OutputLengthException;

/**
 * This is the HC-256 stream cipher. Encryption and decryption are the same XOR with the keystream,
 * so forEncryption is not used.
 */
public class HC256Cipher implements StreamCipher {
    public int[] pTable = new int[1024];
    public int[] qTable = new int[1024];
    public int counter = 0;

    public byte[] keyStreamBytes = new byte[4];
    public int keyStreamIndex = 0;

    public byte[] key;
    public byte[] iv;
    public boolean initialized;

    public static int rotateRight(int x, int bits) {
        // Java masks shift counts to 5 bits, so a shift of −bits acts as a shift of 32−bits.
        return (x << -bits) | (x >>> bits);
    }

    public final int step() {
        int i = counter & 0x3FF;
        int ret;
        int j, k;

        // counter runs 0..2047. The first 1024 steps update P using Q as the table, and the next
        // 1024 steps do the reverse.
        if (counter < 1024) {
            int a3 = pTable[(i - 3) & 0x3FF];
            // Masking wraps indices modulo 1024, so i−1023 reads i+1. For counter < 12, j wraps
            // the same way.
            int a2 = pTable[(i - 1023) & 0x3FF];
            int a1 = pTable[(i - 10) & 0x3FF];
            pTable[i] = pTable[i] + a1
                    + (rotateRight(a3,10) ^ rotateRight(a2,23))
                    + qTable[(a3 ^ a2) & 0x3FF];
            j = counter - 12;
            int a = pTable[j & 0x3FF];
            int temp =
                    qTable[(a & 0xFF)] +
                            qTable[((a >> 8) & 0xFF) + 256] +
                            qTable[((a >> 16) & 0xFF) + 512] +
                            qTable[((a >> 24) & 0xFF) + 768];
            ret = temp ^ pTable[i];
        } else {
            int x3 = qTable[(i - 3) & 0x3FF];
            int x2 = qTable[(i - 1023) & 0x3FF];
            int x1 = qTable[(i - 10) & 0x3FF];
            qTable[i] = qTable[i] + x1 + (rotateRight(x3, 10) ^ rotateRight(x2, 23))
                    + pTable[(x3 ^ x2) & 0x3FF];
            k = counter - 12;
            int z = qTable[(k & 0x3FF)];
            int temp =
                    pTable[(z & 0xFF)] +
                            pTable[((z >> 8) & 0xFF) + 256] +
                            pTable[((z >> 16) & 0xFF) + 512] +
                            pTable[((z >> 24) & 0xFF) + 768];
            ret = temp ^ qTable[i];
        }
        // The counter wraps at 2048, one full update of both tables.
        counter = (counter + 1) & 0x7FF;

        return ret;
    }

    @Override
    public void init(boolean forEncryption, CipherParameters params) throws IllegalArgumentException {
        CipherParameters keyParam;

        if (params instanceof ParametersWithIV) {
            iv = ((ParametersWithIV)params).getIV();
            keyParam = ((ParametersWithIV)params).getParameters();
        } else {
            iv = new byte[0];
            keyParam = params;
        }

        if (keyParam instanceof KeyParameter) {
            key = ((KeyParameter)keyParam).getKey();
        } else {
            throw new IllegalArgumentException("Invalid parameter passed to HC256 init - "
                    + params.getClass().getName());
        }

        setupKey();
        initialized = true;
    }

    @Override
    public String getAlgorithmName() {
        return "HC-256";
    }

    @Override
    public byte returnByte(byte in) {
        return (byte)(in ^ nextKeyByte());
    }

    public final byte nextKeyByte() {
        // Each step gives one 32-bit word, handed out low byte first across four calls.
        if (keyStreamIndex == 0) {
            int step = step();
            keyStreamBytes[0] = (byte) (step & 0xFF);
            step >>= 8;
            keyStreamBytes[1] = (byte) (step & 0xFF);
            step >>= 8;
            keyStreamBytes[2] = (byte) (step & 0xFF);
            step >>= 8;
            keyStreamBytes[3] = (byte) (step & 0xFF);
        }
        byte key = keyStreamBytes[keyStreamIndex];
        keyStreamIndex = (keyStreamIndex + 1) & 3;
        return key;
    }

    /**
     * Process <code>len</code> bytes from <code>in</code>, putting the result
     * into <code>out</code>, starting at <code>inOff</code> and <code>outOff</code>
     * respectively.
     *
     * @param in     the input byte array.
     * @param inOff  the offset into <code>in</code> where the data to be processed starts.
     * @param len    the number of bytes to be processed.
     * @param out    the output buffer the processed bytes go into.
     * @param outOff the offset into <code>out</code> the processed data starts at.
     * @return the number of bytes written to <code>out</code>.
     * @throws DataLengthException if the input or output buffer is too small.
     */
    @Override
    public int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff) throws DataLengthException {
        if (!initialized) {
            throw new IllegalStateException(getAlgorithmName() + " not initialised");
        }
        if (inOff + len > in.length) {
            throw new DataLengthException("input buffer too short");
        }
        if (outOff + len > out.length) {
            throw new OutputLengthException("output buffer too short");
        }

        for (int i = 0; i < len; i++) {
            out[outOff + i] = (byte) (in[inOff + i] ^ nextKeyByte());
        }

        return len;
    }

    /**
     * reset the cipher to the same state as it was after the last init (if there was one).
     */
    @Override
    public void reset() {
        // Repeating setupKey with the stored key and IV, already widened to 32 bytes, rebuilds the
        // state from the last init.
        setupKey();
    }

    public final void setupKey() {
        if (key.length != 32 && key.length != 16) {
            throw new IllegalArgumentException("The key must be 128/256 bits long");
        }
        if (iv.length < 16) {
            throw new IllegalArgumentException("The IV must be at least 128 bits long");
        }

        // 如果密钥为128位，则复制钥匙
        if (key.length != 32) {
            // A 16-byte key becomes key‖key.
            byte[] k = new byte[32];
            System.arraycopy(key, 0, k, 0, key.length);
            System.arraycopy(key, 0, k, 16, key.length);
            key = k;
        }

        // If the IV is shorter than 256 bits, copies of the IV
        // concatenated until matching 256 bits. Only initial 256
        // bits are used if the IV is longer.
        if (iv.length < 32) {
            byte[] newIV = new byte[32];
            System.arraycopy(iv, 0, newIV, 0, iv.length);
            // The IV is followed by its own first bytes. A 20-byte IV gives bytes 0–19 and then
            // 0–11. Only the first 32 bytes of a longer IV are read.
            System.arraycopy(iv, 0, newIV, iv.length, 32 - iv.length);
            iv = newIV;
        }

        // Reset indices
        keyStreamIndex = 0;
        counter = 0;

        // Expanding the key and IV
        // Copy the key and IV into the first 16 elements of W
        int[] w = new int[2560];

        for (int i = 0; i < 32; i++) {
            // The key fills w[0..7] and the IV fills w[8..15] as little-endian words.
            w[i >> 2] |= ((key[i] & 0xFF) << (8 * (i & 0x3)));
        }
        for (int i = 0; i < 32; i++) {
            w[(i >> 2) + 8] |= ((iv[i] & 0xFF) << (8 * (i & 0x3)));
        }

        // Expand the key and IV
        for (int i = 16; i < 2560; i++) {
            int x = w[i - 2];
            int y = w[i - 15];
            w[i] = (rotateRight(x, 17) ^ rotateRight(x, 19) ^ (x >>> 10)) +
                    w[i - 7] +
                    (rotateRight(y, 7) ^ rotateRight(y, 18) ^ (y >>> 3)) +
                    w[i - 16] +
                    i;
        }

        // Copy new values into P and Q
        System.arraycopy(w, 512, pTable, 0, 1024);
        // P takes w[512..1535] and Q takes w[1536..2559], and w[16..511] is not kept.
        System.arraycopy(w, 1536, qTable, 0, 1024);

        // Initialize the new strings by run the cipher 4096 steps
        // without generating output.
        for (int i = 0; i < 4096; i++) {
            // 4096 steps is two full counter cycles, so the tables are mixed before any output.
            step();
        }
        // 4096 & 0x7FF is already 0, so output begins at P step 0.
        counter = 0;
    }
}
