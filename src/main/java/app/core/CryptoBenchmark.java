/*
 * Scores a mix of AES-style cipher work and RSA-style signing by repeating a fixed round of
 * operations for at least five seconds. Callers invoke measureThroughput, which builds the inputs,
 * calls generateKeys to fill the static BenchKeys fields and create the cipher and signer, and
 * then loops over runRound. The runCipher, runCipherPair and runSigner wrappers log any checked
 * crypto exception under TAG and return normally, so the timing loop keeps running after a failed
 * operation.
 */
package app.core;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CryptoBenchmark {
    public static String TAG = "Benchmark";
    /**
     * Stays null until generateKeys has run, and every run* wrapper dereferences it.
     */
    public AesCipher aesCipher = null;
    public RsaSigner rsaSigner = null;

    // Runs rounds for at least five seconds and returns a scaled rounds-per-second score.
    public double measureThroughput() {
        byte[] text = "Twas brillig, and the slithy toves Did gyre and gimble in the wabe: All mimsy were the borogoves, And the mome raths outgrabe. Beware the Jabberwock, my son! Th".getBytes();
        int rounds = 0;
        byte[] payload = repeat(Base64.decode("/9j/4AAQSkZJRgABAQAAAQABAAD/2wBDAAoHBwgHBgoICAgLCgoLDhgQDg0NDh0VFhEYIx8lJCIfIiEmKzcvJik0KSEiMEExNDk7Pj4+JS5ESUM8SDc9Pjv/2wBDAQoLCw4NDhwQEBw7KCIoOzs7Ozs7Ozs7Ozs7Ozs7Ozs7Ozs7Ozs7Ozs7Ozs7Ozs7Ozs7Ozs7Ozs7Ozs7Ozs7Ozv/wAARCATIBmADASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwDzSAGCRSONpyK9x8AeOo9Wtl06+kAuoxhWJxvrgfiD4V/sbUWvbSPFnL/CP+Wdcfb3b2tykisRsYE4OO9ZQqKrDmiOzvqfVAJGe4PSmksYi235vSsLw54ih13TLa4tSNu3Egz93FRa9f3k91HZ6VeLC6/65uPlqbp3ig1Ej06Zri6ubmIJGB8sec5qt4X1u3gtnt55fLUMQEI+7z61Sjkv5L6GztdWM7OT5+Uxmr2v+HUmt4ksowD1chqdOLWg2jopYrEqLtxuC9GFZ8T6TfXksEKbimPNJONvpWb4TGqLcSpNN9oshgI5GPrxVvxJZx22m3l9GDvcDheK22JMjxtaaXBHC0bKJmztAOc15nqdx5kRgilCb/4vStCeG+nVk2SuO2c8VyupRSw3B+Y71P3COlc0ouUrmi06m3pd7LbeS9rKWeA/eC9fXivQ9K8Yl7mGPOLduGi/un61wegwXUd1EljGHunU/KfpWpFpN3ZwvfSLsWFssM85Jq", 0), 1000);
        // Keys are generated before the warm-up round, and that round runs before the clock
        // starts, so setup cost is not counted in the score.
        generateKeys(3);
        runRound(text, payload, 3);
        // Nanoseconds divided by 1E06 give milliseconds. The loop subtracts the start and divides
        // by 1000 to get seconds.
        double start = System.nanoTime() / 1E06;
        double elapsedSeconds;
        do {
            runRound(text, payload, 3);
            elapsedSeconds = (System.nanoTime() / 1E06 - start) / 1000.0;
            rounds++;
        } while (elapsedSeconds < 5.0);
        // Clears the shared BenchKeys results left by the last round once timing is done.
        BenchKeys.lastOutput = null;
        BenchKeys.lastSignature = null;
        // Each round counts as ten units per second. For example, 40 rounds in 5.0 seconds gives
        // 40 * 10.0 / 5.0 = 80.0.
        return rounds * 10.0 / elapsedSeconds;
    }

    // Returns a new array holding the given bytes repeated the given number of times.
    public byte[] repeat(byte[] data, int times) {
        // The product must fit in an int. For example, 3 bytes repeated 1000 times gives a
        // 3000-byte array.
        byte[] result = new byte[data.length * times];
        int offset = 0;
        for (int copy = 0; copy < times; copy++) {
            System.arraycopy(data, 0, result, offset, data.length);
            offset += data.length;
        }
        return result;
    }

    /**
     * Makes one main encryption pair, one signing pair and count extra encryption pairs. All of
     * them go into static BenchKeys fields, and each call replaces both extra-key lists.
     */
    public final void generateKeys(int count) {
        KeyPair pair = KeyPairFactory.createEncryptionPair(BenchKeys.encryptionKeyParams);
        BenchKeys.publicKey = pair.getPublic();
        BenchKeys.privateKey = pair.getPrivate();
        KeyPair signingPair = KeyPairFactory.createSigningPair(BenchKeys.signingKeyParams);
        BenchKeys.signingPrivateKey = signingPair.getPrivate();
        BenchKeys.signingPublicKey = signingPair.getPublic();
        BenchKeys.publicKeys = new ArrayList<>();
        BenchKeys.privateKeys = new ArrayList<>();

        for (int index = 0; index < count; index++) {
            KeyPair extraPair = KeyPairFactory.createEncryptionPair(BenchKeys.encryptionKeyParams);
            BenchKeys.publicKeys.add(extraPair.getPublic());
            BenchKeys.privateKeys.add(extraPair.getPrivate());
        }

        try {
            // The keys are already stored before these objects are built. If construction throws,
            // the error is logged and the fields keep their previous values.
            this.aesCipher = new AesCipher();
            this.rsaSigner = new RsaSigner();
        } catch (NoSuchPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException e) {
            DebugLog.skipTaggedError(TAG, "", e);
        }
    }

    public final void runSigner() {
        try {
            this.rsaSigner.sign();
        } catch (InvalidKeyException | BadPaddingException | IllegalBlockSizeException | SignatureException | InvalidAlgorithmParameterException e) {
            DebugLog.skipTaggedError(TAG, "", e);
        }
    }

    public final void runCipherPair(byte[] first, byte[] second, int count) {
        try {
            this.aesCipher.processPair(first, second, count);
        } catch (InvalidKeyException | BadPaddingException | IllegalBlockSizeException | SignatureException | InvalidAlgorithmParameterException e) {
            DebugLog.skipTaggedError(TAG, "", e);
        }
    }

    /**
     * One round makes three cipher calls: text once, text count times, then payload once. It also
     * makes four signer calls, interleaved in this fixed order.
     */
    public final void runRound(byte[] text, byte[] payload, int count) {
        runCipher(text, 1);
        runSigner();
        runCipher(text, count);
        runSigner();
        runSigner();
        runCipher(payload, 1);
        runSigner();
    }

    public final void runCipher(byte[] data, int count) {
        try {
            this.aesCipher.process(data, count);
        } catch (InvalidKeyException | BadPaddingException | IllegalBlockSizeException | SignatureException | InvalidAlgorithmParameterException e) {
            DebugLog.skipTaggedError(TAG, "", e);
        }
    }
}
