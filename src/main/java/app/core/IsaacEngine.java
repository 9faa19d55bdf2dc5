/*
 * Implements the ISAAC stream cipher: setKey seeds a 256-word state from the key, and generate
 * runs one round into results. processBytes and returnByte XOR bytes with those words, packed
 * little-endian into a 1024-byte keystream. Both methods share keyIndex, so calls can be
 * interleaved on one stream, and a new round runs only when keyIndex wraps to 0. setKey, reached
 * through init or reset, must run first.
 */
package app.core;
import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.crypto.CipherParameters;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.OutputLengthException;

/**
 * ISAAC 流密码
 */
public class IsaacEngine implements StreamCipher {

    /**
     * 对数的大小
     */
    public final int logSize = 8;

    /**
     * 常规状态向量的大小
     */
    public final int size = 1 << logSize;

    /**
     * int数组的状态
     */
    public int[] mem = null;

    /**
     * 内部状态的结果数组
     */
    public int[] results = null;

    /**
     * 累积1
     */
    public int accumA = 0;

    /**
     * 累积2
     */
    public int accumB = 0;

    /**
     * 计数器
     */
    public int counter = 0;

    /**
     * 密钥索引
     */
    public int keyIndex = 0;

    /**
     * 密钥流
     */
    public byte[] keyStream = new byte[1024];

    /**
     * 当前使用的密钥
     */
    public byte[] key = null;

    /**
     * 是否已初始化
     */
    public boolean initialised = false;

    /**
     * 初始化
     *
     * @param forEncryption 是否为加密
     * @param params        密钥参数
     */
    @Override
    public void init(boolean forEncryption, CipherParameters params) {
        // Only a KeyParameter is accepted. forEncryption is unused, since XOR encrypts and
        // decrypts alike.
        if (!(params instanceof KeyParameter)) {
            throw new IllegalArgumentException("invalid parameter passed to ISAAC init - " +
                    params.getClass().getName());
        }

        KeyParameter p = (KeyParameter) params;
        setKey(p.getKey());
    }

    /**
     * 获取算法名称
     *
     * @return 算法名称
     */
    @Override
    public String getAlgorithmName() {
        return "ISAAC";
    }

    /**
     * 重置
     */
    @Override
    public void reset() {
        // Re-keys from the stored key, so the keystream restarts from its first byte.
        setKey(key);
    }

    /**
     * ISAAC的一轮
     */
    public final void generate() {
        // counter rises by one per round and feeds accumB, so successive rounds differ.
        accumB += ++counter;
        for (int i = 0; i < size; i++) {
            int x = mem[i];
            switch (i & 3) {
                case 0:
                    accumA ^= accumA << 13;
                    break;
                case 1:
                    accumA ^= accumA >>> 6;
                    break;
                case 2:
                    accumA ^= accumA << 2;
                    break;
                case 3:
                    accumA ^= accumA >>> 16;
                    break;
            }
            // + binds before &, so this reads mem[(i + 128) & 255]; for example, i = 200 reads
            // mem[72].
            accumA += mem[i + (size / 2) & (size - 1)];
            // Bits 2..9 of the old mem[i] pick the word that is added into the new mem[i].
            int y = mem[i] = mem[(x >>> 2) & (size - 1)] + accumA + accumB;
            // The two shifts total 10, so bits 10..17 of y pick a word, and adding x gives both
            // the output word and the next accumB.
            results[i] = accumB = mem[((y >>> logSize) >>> 2) & (size - 1)] + x;
        }
    }

    /**
     * 处理字节数组
     *
     * @param in        输入数组
     * @param inOff     输入偏移量
     * @param len       长度
     * @param out       输出数组
     * @param outOff    输出偏移量
     * @return          处理后长度
     * @throws DataLengthException      数据长度异常
     * @throws IllegalStateException    状态异常
     * @throws OutputLengthException    输出长度异常
     */
    @Override
    public int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff) {
        if (!initialised) {
            throw new IllegalStateException(getAlgorithmName() + " not initialised");
        }

        if ((inOff + len) > in.length) {
            throw new DataLengthException("input buffer too short");
        }

        if ((outOff + len) > out.length) {
            throw new OutputLengthException("output buffer too short");
        }

        for (int i = 0; i < len; i++) {
            // keyIndex 0 means no unused keystream bytes remain, so a new round is generated and
            // repacked.
            if (keyIndex == 0) {
                generate();
                keyStream = org.bouncycastle.util.Pack.intToLittleEndian(results);
            }

            out[i + outOff] = (byte) (keyStream[keyIndex] ^ in[i + inOff]);
            // Wraps after 1024 bytes, which is one packed round: 1023 + 1 masks to 0 and forces
            // the next generate.
            keyIndex = (keyIndex + 1) & 1023;
        }

        return len;
    }

    /**
     * 混洗
     *
     * @param mix 传入的整型数组
     */
    public final void mix(int[] mix) {
        // Scrambles the eight words in place, so the array needs at least eight elements.
        mix[0] ^= mix[1] << 11;
        mix[3] += mix[0];
        mix[1] += mix[2];
        mix[1] ^= mix[2] >>> 2;
        mix[4] += mix[1];
        mix[2] += mix[3];
        mix[2] ^= mix[3] << 8;
        mix[5] += mix[2];
        mix[3] += mix[4];
        mix[3] ^= mix[4] >>> 16;
        mix[6] += mix[3];
        mix[4] += mix[5];
        mix[4] ^= mix[5] << 10;
        mix[7] += mix[4];
        mix[5] += mix[6];
        mix[5] ^= mix[6] >>> 4;
        mix[0] += mix[5];
        mix[6] += mix[7];
        mix[6] ^= mix[7] << 8;
        mix[1] += mix[6];
        mix[7] += mix[0];
        mix[7] ^= mix[0] >>> 9;
        mix[2] += mix[7];
        mix[0] += mix[1];
    }

    /**
     * 返回字节
     *
     * @param in    输入字节
     * @return      返回字节
     */
    @Override
    public byte returnByte(byte in) {
        if (keyIndex == 0) {
            generate();
            keyStream = org.bouncycastle.util.Pack.intToLittleEndian(results);
        }

        byte out = (byte) (in ^ keyStream[keyIndex]);
        keyIndex = (keyIndex + 1) & 1023;
        return out;
    }

    /**
     * 设置密钥
     *
     * @param keyBytes 密钥字节数组
     */
    public final void setKey(byte[] keyBytes) {
        this.key = keyBytes;

        // The arrays are allocated once and reused; the loop and resets below clear them so no
        // earlier key's state carries over.
        if (mem == null) {
            mem = new int[size];
        }

        if (results == null) {
            results = new int[size];
        }

        for (int i = 0; i < size; i++) {
            mem[i] = results[i] = 0;
        }

        accumB = 0;
        counter = 0;
        accumA = 0;
        keyIndex = 0;

        // 将密钥补齐到4字节边界
        int paddedKeySize = keyBytes.length + ((keyBytes.length & 3) == 0 ? 0 : (4 - (keyBytes.length & 3)));
        byte[] paddedKey = new byte[paddedKeySize];
        System.arraycopy(keyBytes, 0, paddedKey, 0, keyBytes.length);

        // Each 4 bytes become one little-endian word. For example, a 5-byte key pads to 8 bytes
        // and fills results[0] and results[1], and the remaining words stay 0.
        for (int i = 0; i < paddedKeySize; i += 4) {
            results[i >>> 2] = org.bouncycastle.util.Pack.littleEndianToInt(paddedKey, i);
        }

        int[] abcdefgh = new int[8];
        for (int i = 0; i < 8; i++)
            abcdefgh[i] = 0x9e3779b9;

        for (int i = 0; i < 4; i++)
            mix(abcdefgh);

        // Pass 0 adds key words from results, and pass 1 adds the mem words that pass 0 wrote;
        // each eight-word block is mixed and stored back into mem.
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < size; j += 8) {
                for (int k = 0; k < 8; k++)
                    abcdefgh[k] += (i < 1) ? results[j + k] : mem[j + k];

                mix(abcdefgh);

                for (int k = 0; k < 8; k++)
                    mem[j + k] = abcdefgh[k];
            }
        }

        // Advances the state by one round. Because keyIndex is 0, the first processed byte runs
        // another round, so these results are never used as keystream.
        generate();

        initialised = true;
    }
}
