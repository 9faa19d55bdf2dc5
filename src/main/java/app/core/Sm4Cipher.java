/*
 * Offers one shared, stateless instance whose calls chain together: first derive key bytes from a
 * seed, then encrypt or decrypt with those bytes. Each call asks JCA for a new KeyGenerator or
 * Cipher from the provider named "BC", so nothing is reused between calls and concurrent calls
 * share no object. If that provider is not registered, every getInstance call throws
 * NoSuchProviderException.
 */
package app.core;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * SM4 helper of EncryptionBenchmark, through the BouncyCastle provider ("BC") that
 * EncryptionBenchmark registers: a 128-bit key seeded from the input, ECB/PKCS5 encrypt and decrypt.
 */
public final class Sm4Cipher {

    public static final Sm4Cipher INSTANCE = new Sm4Cipher();
    /**
     * ECB encrypts each 16-byte SM4 block on its own, and PKCS5 padding always adds 1 to 16 bytes.
     * For example, 20 input bytes encrypt to 32 bytes, and 32 input bytes encrypt to 48.
     */
    public static final String TRANSFORMATION = "SM4/ECB/PKCS5Padding";

    public final byte[] generateKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator generator = KeyGenerator.getInstance("SM4", "BC");
        // The length 128 is in bits, so getEncoded returns 16 key bytes; the seed is handed to a
        // new SecureRandom as its source.
        generator.init(128, new SecureRandom(seed));
        return generator.generateKey().getEncoded();
    }

    public final byte[] encrypt(byte[] key, byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException,
            NoSuchProviderException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION, "BC");
        // The key bytes are wrapped directly, so a key whose length SM4 does not accept fails here
        // with InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "SM4"));
        return cipher.doFinal(data);
    }

    public final byte[] decrypt(byte[] key, byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException,
            NoSuchProviderException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION, "BC");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "SM4"));
        // The padding is checked and removed on the way out, so data that is not a whole number of
        // blocks, or that decrypts to invalid padding, throws instead of returning bytes.
        return cipher.doFinal(data);
    }
}
