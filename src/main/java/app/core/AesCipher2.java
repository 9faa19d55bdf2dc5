/*
 * Encrypts and decrypts whole byte arrays with AES in ECB mode with PKCS5 padding, keyed by raw
 * key bytes. generateKey turns a seed into a 16-byte key for the other two methods. encrypt and
 * decrypt build a fresh Cipher on every call, so the shared INSTANCE keeps no state between calls.
 */
package app.core;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES helper of EncryptionBenchmark: a 128-bit key seeded from the input, and ECB/PKCS5 encrypt and
 * decrypt of whole byte arrays.
 */
public final class AesCipher2 {

    public static final AesCipher2 INSTANCE = new AesCipher2();
    public static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public final byte[] generateKey(byte[] seed) throws NoSuchAlgorithmException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128, new SecureRandom(seed));
        return generator.generateKey().getEncoded();
    }

    public final byte[] encrypt(byte[] key, byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // PKCS5 padding always adds 1 to 16 bytes, so 20 bytes of data give 32 bytes of output,
        // and 16 bytes also give 32.
        return cipher.doFinal(data);
    }

    public final byte[] decrypt(byte[] key, byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        // Data whose length is not a multiple of 16 throws IllegalBlockSizeException. A wrong key
        // usually fails the padding check with BadPaddingException.
        return cipher.doFinal(data);
    }
}
