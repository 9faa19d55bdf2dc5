/*
 * Runs one round of hybrid encryption and checks that it round-trips. process encrypts the data
 * once under a new AES key and a random IV. For each recipient it wraps the key with RSA, unwraps
 * it with the matching private key and decrypts, and the result must equal the input. The ciphers
 * are built once and re-initialised on every use, and the class reads and writes static BenchKeys
 * fields.
 */
package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Secure message of CryptoBenchmark: the message is sealed with a fresh AES key (CBC), the key is
 * wrapped with RSA for each recipient in BenchKeys, then every recipient unwraps the key and opens
 * the message. The sealed bytes are kept in BenchKeys.lastOutput for the signer.
 */
public final class AesCipher {

    private final Cipher aes;
    private final Cipher rsa;
    private final KeyGenerator keyGenerator;
    private final SecureRandom random = new SecureRandom();

    public AesCipher() throws NoSuchPaddingException, NoSuchAlgorithmException, IllegalBlockSizeException {
        aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(128);
    }

    /** Seals data for count recipients and opens it again for each of them. */
    public void process(byte[] data, int count) throws InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException, SignatureException, InvalidAlgorithmParameterException {
        SecretKey key = keyGenerator.generateKey();
        // The IV is 16 bytes, the AES block size that CBC needs, and decryption reuses the same
        // IV.
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        aes.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] sealed = aes.doFinal(data);
        // A count of 0 or less still runs one recipient.
        int recipients = Math.max(1, count);
        for (int i = 0; i < recipients; i++) {
            // Recipient 0 always uses BenchKeys.publicKey and privateKey. Later recipients cycle
            // through the lists: with 3 keys and a count of 5, i = 1..4 use indexes 0, 1, 2, 0.
            // privateKeys must line up index for index with publicKeys.
            boolean extra = BenchKeys.publicKeys != null && !BenchKeys.publicKeys.isEmpty() && i > 0;
            int index = extra ? (i - 1) % BenchKeys.publicKeys.size() : 0;
            rsa.init(Cipher.ENCRYPT_MODE, extra ? BenchKeys.publicKeys.get(index) : BenchKeys.publicKey);
            byte[] wrapped = rsa.doFinal(key.getEncoded());
            rsa.init(Cipher.DECRYPT_MODE, extra ? BenchKeys.privateKeys.get(index) : BenchKeys.privateKey);
            byte[] unwrapped = rsa.doFinal(wrapped);
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(unwrapped, "AES"), new IvParameterSpec(iv));
            byte[] opened = aes.doFinal(sealed);
            if (!Arrays.equals(opened, data)) {
                throw new SignatureException("message changed in transit");
            }
        }
        // This is stored only after every recipient has opened the message; a failure throws first
        // and leaves lastOutput unchanged.
        BenchKeys.lastOutput = sealed;
    }

    /** Seals two messages for the same recipients. */
    public void processPair(byte[] first, byte[] second, int count) throws InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException, SignatureException, InvalidAlgorithmParameterException {
        // Each call makes its own key and IV, and lastOutput ends up holding the sealed bytes of
        // second.
        process(first, count);
        process(second, count);
    }
}
