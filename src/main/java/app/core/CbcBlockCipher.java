/*
 * Runs an underlying BlockCipher in CBC fashion with a register that may be longer than one block.
 * init sizes the register to the IV length, or to one block when there is no IV. Each block is
 * XORed with a mask taken from the register, and updateIv then shifts the register by one block
 * and appends that block's ciphertext. Encryption and decryption both feed ciphertext into the
 * register, so a decrypting instance set up with the same IV stays in step with the encrypting
 * one. reset puts back the IV saved by init.
 */
package app.core;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;


import org.bouncycastle.crypto.DataLengthException;

/**
 * CBC 模式的區塊加解密。起始向量長度可大於區塊長度，
 * 每處理一個區塊後將起始向量左移並填入該區塊。
 */
public class CbcBlockCipher implements BlockCipher {

    /**
     * Block length of the wrapped cipher, fixed at construction; it is both the step size of
     * processBlock and the shift size in updateIv.
     */
    public int blockSize;
    public BlockCipher cipher;
    /**
     * 起始向量長度。
     */
    public int dataBlockSize;
    /**
     * 是否加密。true 加密; false 解密。
     */
    public boolean encrypting;
    /**
     * 起始向量。
     */
    public byte[] iv;
    /**
     * 初始起始向量。
     */
    public byte[] initialIv;
    /**
     * Lets reset do nothing until init has allocated the register arrays, which are null before
     * then.
     */
    public boolean initialized = false;

    public CbcBlockCipher(BlockCipher cipher) {
        this.blockSize = cipher.getBlockSize();
        this.cipher = cipher;
    }

    /**
     * Needs dataBlockSize set first, and replaces both arrays with new ones, so register contents
     * from an earlier init are dropped.
     */
    public final void allocateBuffers() {
        iv = new byte[dataBlockSize];
        initialIv = new byte[dataBlockSize];
    }

    @Override
    public void init(boolean encrypting, CipherParameters params) throws IllegalArgumentException {
        this.encrypting = encrypting;

        if (params instanceof ParametersWithIV) {
            ParametersWithIV ivParam = (ParametersWithIV) params;
            byte[] _iv = ivParam.getIV();

            // A shorter IV could not supply a full block mask; with an 8-byte block, a 16-byte IV
            // gives dataBlockSize 16 and a 5-byte IV is rejected.
            if (_iv.length < blockSize) {
                throw new IllegalArgumentException("Parameter m must blockSize <= m");
            } else {
                dataBlockSize = _iv.length;
                allocateBuffers();
                // Cloned so that later changes to the caller's IV array do not change what reset
                // restores.
                initialIv = org.bouncycastle.util.Arrays.clone(_iv);
                System.arraycopy(initialIv, 0, iv, 0, initialIv.length);

                // A null inner parameter changes only the IV and leaves the wrapped cipher keyed
                // as it was.
                if (ivParam.getParameters() != null) {
                    cipher.init(encrypting, ivParam.getParameters());
                }
            }
        } else {
            // Without an IV the register shrinks to one block and both arrays are newly allocated,
            // so any IV from an earlier init is dropped.
            resetDataBlockSize();
            allocateBuffers();
            System.arraycopy(initialIv, 0, iv, 0, initialIv.length);

            if (params != null) {
                cipher.init(encrypting, params);
            }
        }

        initialized = true;
    }

    @Override
    public String getAlgorithmName() {
        return cipher.getAlgorithmName() + "/CBC";
    }

    @Override
    public void reset() {
        // Puts the register back to the IV from the last init and resets the wrapped cipher, so a
        // new message can start with the same key.
        if (initialized) {
            System.arraycopy(initialIv, 0, iv, 0, initialIv.length);
            cipher.reset();
        }
    }

    @Override
    public int getBlockSize() {
        return blockSize;
    }

    /**
     * 解密區塊資料。
     */
    public final int decryptBlock(byte[] inBuf, int inOff, byte[] outBuf, int outOff) {
        // The mask is taken before updateIv changes the register; decryption runs the wrapped
        // cipher first and XORs afterwards, the reverse of encryptBlock's order.
        byte[] originalIv = BlockUtils.leadingBytes(iv, blockSize);
        byte[] cipherBlock = BlockUtils.copyFromInput(inBuf, blockSize, inOff);

        // 區塊解密
        byte[] temp = new byte[cipherBlock.length];
        cipher.processBlock(cipherBlock, 0, temp, 0);

        // 與起始向量做 XOR
        temp = BlockUtils.xor(temp, originalIv);
        System.arraycopy(temp, 0, outBuf, outOff, temp.length);

        if (outBuf.length >= outOff + temp.length) {
            // The register receives the ciphertext block, not the plaintext, matching what
            // encryptBlock feeds in.
            updateIv(cipherBlock);
        }

        return temp.length;
    }

    @Override
    public int processBlock(byte[] inBuf, int inOff, byte[] outBuf, int outOff) throws DataLengthException, IllegalStateException {
        // Uses the direction passed to the most recent init.
        return encrypting ? encryptBlock(inBuf, inOff, outBuf, outOff) : decryptBlock(inBuf, inOff, outBuf, outOff);
    }

    /**
     * 加密區塊資料。
     */
    public final int encryptBlock(byte[] inBuf, int inOff, byte[] outBuf, int outOff) {
        // Encryption XORs before running the wrapped cipher, and the resulting ciphertext both
        // goes to outBuf and becomes the register's new tail.
        byte[] originalIv = BlockUtils.leadingBytes(iv, blockSize);

        // 與起始向量做 XOR
        byte[] temp = BlockUtils.copyFromInput(inBuf, blockSize, inOff);
        temp = BlockUtils.xor(temp, originalIv);

        // 區塊加密
        byte[] cipherBlock = new byte[temp.length];
        cipher.processBlock(temp, 0, cipherBlock, 0);
        System.arraycopy(cipherBlock, 0, outBuf, outOff, cipherBlock.length);

        if (outBuf.length >= outOff + temp.length) {
            updateIv(cipherBlock);
        }

        // Returns the number of bytes written to outBuf.
        return cipherBlock.length;
    }

    /**
     * 把目前的 iv 左移 blockSize bytes，並把 buffer 放入 iv 的右邊。
     */
    public final void updateIv(byte[] buffer) {
        // 依區塊大小左移位元組。
        byte[] bufBlock = BlockUtils.trailingBytes(iv, dataBlockSize - blockSize);
        // Example: with dataBlockSize 24 and blockSize 8, the 16 bytes from
        // BlockUtils.trailingBytes fill positions 0–15 and the first 8 bytes of buffer fill 16–23.
        // With dataBlockSize equal to blockSize the shifted part is empty, so the whole register
        // becomes the new block.
        System.arraycopy(bufBlock, 0, iv, 0, bufBlock.length);

        // 把 buffer 填入到 iv 的右邊。
        System.arraycopy(buffer, 0, iv, bufBlock.length, dataBlockSize - bufBlock.length);
    }

    /**
     * 重設資料區塊大小。
     */
    public final void resetDataBlockSize() {
        // Called when init gets no IV, making the register exactly one block long.
        dataBlockSize = blockSize;
    }
}
