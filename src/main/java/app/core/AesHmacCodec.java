/*
 * Wraps a byte payload in an envelope and unwraps it again. The envelope is a 12-byte big-endian
 * header of three ints (MAC length, plain length, ciphertext length), then the AES/CBC ciphertext,
 * then an HMAC-SHA1 over the plaintext. The constructor keys one encrypt cipher, one decrypt
 * cipher and one Mac with the same key. encrypt and decrypt reuse these three objects on every
 * call. decrypt reverses encrypt and reports any malformed, undecryptable or mismatched input as
 * null rather than throwing, and create does the same for setup failures.
 */
package app.core;

import android.annotation.SuppressLint;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * 使用AES/HMAC算法加解密
 */
public final class AesHmacCodec {

    public final static String TLS_MOCK_TAG = "TLSMOCK";

    /** Cipher算法 */
    public final static String CIPHER_TRANSFORMATION = "AES/CBC/PKCS7Padding";

    /** 摘要算法 */
    public final static String MAC_ALGORITHM = "HMACSHA1";

    /** 初始化向量(IV) */
    public final static String IV_STRING = "This is my IV:-)";

    /** 加密器 */
    public Cipher encryptCipher;

    /** 解密器 */
    public Cipher decryptCipher;

    /**
     * Keyed with the same key as both ciphers. Its getMacLength (20 bytes for HmacSHA1) is what
     * encrypt writes as the first header field.
     */
    public Mac macEngine;

    @SuppressLint("TrulyRandom")
    public AesHmacCodec(SecretKey secretKey) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException {

        // 固定的IV
        AlgorithmParameterSpec paramSpec = new IvParameterSpec(IV_STRING.getBytes());

        // doFinal returns a Cipher to its initialised state, so both ciphers can serve any number
        // of calls without being initialised again.
        this.encryptCipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        this.encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, paramSpec);

        this.decryptCipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        this.decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, paramSpec);

        this.macEngine = Mac.getInstance(MAC_ALGORITHM);
        this.macEngine.init(secretKey);
    }

    public byte[] decrypt(byte[] data) {
        if (data == null)
            return null;

        // Input shorter than the three header ints cannot be parsed, so it is rejected before any
        // getInt could underflow the buffer.
        if (data.length < 3*4)
            return null;

        ByteBuffer buf = ByteBuffer.allocate(data.length);
        buf.put(data);
        buf.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buf).rewind();

        // Fields are read in the order encrypt wrote them: MAC length, plain length, ciphertext
        // length.
        int macLen = buf.getInt();
        // Read so the position moves past the second header field; its value is not checked
        // further.
        int rawDataLen = buf.getInt();
        int encryptedDataLen = buf.getInt();

        // The total must match exactly. For example, macLen 20 and ciphertext 32 require 12+20+32
        // = 64 bytes.
        if (data.length != (3*4+macLen+encryptedDataLen))
            return null;

        byte[] decryptedData;// 解密后数据
        try {
            byte[] encrypted = new byte[encryptedDataLen];
            buf.get(encrypted, 0, encryptedDataLen);
            // A wrong key, a wrong length or corrupted bytes show up here as a padding or
            // block-size failure, which becomes null.
            decryptedData = this.decryptCipher.doFinal(encrypted, 0, encryptedDataLen);
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            return null;
        }

        byte[] macValue = this.macEngine.doFinal(decryptedData);// 摘要值
        // The length is checked first so the byte loop below cannot index past checkSum.
        if (macValue.length != macLen)
            return null;

        byte[] checkSum = new byte[macLen];
        // The stored MAC follows the ciphertext, and the position is already at
        // 12+encryptedDataLen.
        buf.get(checkSum, 0, macLen);
        for (int i=0; i<macValue.length; i++) {
            if (macValue[i] != checkSum[i])
                return null;
        }

        return decryptedData;
    }

    public byte[] encrypt(byte[] data) {
        if (data == null)
            return null;

        int macLen = this.macEngine.getMacLength();
        int rawDataLen = data.length;
        int encryptedDataLen;
        int blockSize = this.encryptCipher.getBlockSize();
        // PKCS7 always adds 1 to blockSize bytes. With block 16: 20 bytes gives (36/16)*16 = 32,
        // 16 bytes gives 32 (a full padding block), and 0 bytes gives 16.
        encryptedDataLen = ((rawDataLen + blockSize) / blockSize) * blockSize;

        ByteBuffer buf = ByteBuffer.allocate(3*4+macLen+encryptedDataLen);
        buf.order(ByteOrder.BIG_ENDIAN);
        buf.putInt(macLen);
        buf.putInt(rawDataLen);
        buf.putInt(encryptedDataLen);

        byte[] encryptedData;// 加密后数据
        try {
            encryptedData = this.encryptCipher.doFinal(data, 0, data.length);
            buf.put(encryptedData);

            // The MAC is taken over the plaintext and placed after the ciphertext, matching the
            // order decrypt reads.
            byte[] macValue = macEngine.doFinal(data);
            buf.put(macValue);
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            return null;
        }

        return buf.array();
    }

    /**
     * Returns null instead of throwing when the algorithms or key are rejected, so callers must
     * check the result.
     */
    public static AesHmacCodec create(SecretKey secretKey) {
        AesHmacCodec codec = null;
        try {
            codec = new AesHmacCodec(secretKey);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException
                | InvalidKeyException | InvalidAlgorithmParameterException e) {
        }

        return codec;
    }

}
