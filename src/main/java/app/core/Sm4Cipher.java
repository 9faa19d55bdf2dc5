package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SM4 for the encryption benchmark, from the BouncyCastle provider ("BC", which EncryptionBenchmark
 * installs): a 128-bit key made from a seed, and CBC round trips with PKCS#5 padding.
 */
public final class Sm4Cipher {
    public static final Sm4Cipher INSTANCE = new Sm4Cipher();
    public static final String TRANSFORMATION = "SM4/CBC/PKCS5Padding";

    public final byte[] generateKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException {
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        random.setSeed(seed);
        KeyGenerator generator = KeyGenerator.getInstance("SM4", "BC");
        generator.init(128, random);
        return generator.generateKey().getEncoded();
    }

    public final byte[] encrypt(byte[] key, byte[] data) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return run(Cipher.ENCRYPT_MODE, key, data);
    }

    public final byte[] decrypt(byte[] key, byte[] data) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return run(Cipher.DECRYPT_MODE, key, data);
    }

    private byte[] run(int mode, byte[] key, byte[] data) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION, "BC");
        cipher.init(mode, new SecretKeySpec(key, "SM4"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(data);
    }
}
