/*
 * Scores how fast AES and SM4 round-trip the same generated text, and merges the two rates into
 * one weighted score. Loading the class re-registers a BouncyCastle provider under the name "BC".
 * benchmark builds the input once and runs measureScore for each algorithm. It then stores the
 * rates with fixed scales and weights in a BenchmarkResult and computes the combined score from
 * those stored values. measureScore derives a key from the input, times 100 encrypt-then-decrypt
 * rounds and turns the total into rounds per second.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public final class EncryptionBenchmark {

    public static final int ITERATIONS = 100;

    @NonNull
    public static final EncryptionBenchmark INSTANCE = new EncryptionBenchmark();
    static {
        // Removing first means the check normally finds nothing, and the else branch appends a new
        // BouncyCastleProvider at the end of the provider list.
        Security.removeProvider("BC");
        if (Security.getProvider("BC") != null) {
            new StringBuilder().append("BouncyCastleProvider sys version=")
                    .append(Security.getProvider("BC").getVersion());
        } else {
            Security.addProvider(new BouncyCastleProvider());
            new StringBuilder().append("BouncyCastleProvider now version=")
                    .append(Security.getProvider("BC").getVersion());
        }
    }


    public static final String TAG = EncryptionBenchmark.class.getSimpleName();
    @NonNull
    public static final String AES_ALGORITHM = "AES";
    @NonNull
    public static final String SM4_ALGORITHM = "SM4";

    @NonNull
    public final BenchmarkResult benchmark() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Generated once so both algorithms process identical bytes.
        String testInput = generateTestInput();
        double rawAesScore = measureScore(testInput, AES_ALGORITHM);
        double rawSm4Score = measureScore(testInput, SM4_ALGORITHM);
        // Mask 255 sets all eight default bits, so every argument is replaced: scores start at 0
        // and every scale and weight at 1. The setters below then overwrite all of them except
        // score.
        BenchmarkResult encryptTestResult = new BenchmarkResult(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 255, null);
        encryptTestResult.setAesScore(rawAesScore);
        encryptTestResult.setScaleOfAesScore(1.0);
        encryptTestResult.setWeightOfAesScore(1.5);
        encryptTestResult.setSm4Score(rawSm4Score);
        encryptTestResult.setScaleOfSm4Score(40.0);
        encryptTestResult.setWeightSm4Score(0.5);
        encryptTestResult.setScaleOfScore(1.0);


        // score = 1 × sqrt((aes × 1)^1.5 × (sm4 × 40)^0.5). With aes = 20 and sm4 = 5 rounds per
        // second this is sqrt(89.44 × 14.14) ≈ 35.57. A zero rate for either algorithm makes the
        // whole score 0.
        double score = encryptTestResult.getScaleOfScoreValue() *
                Math.pow(
                        Math.pow(encryptTestResult.getAesScoreValue() * encryptTestResult.getScaleOfAesScoreValue(), encryptTestResult.getWeightOfAesScoreValue())
                                * Math.pow(encryptTestResult.getSm4ScoreValue() * encryptTestResult.getScaleOfSm4ScoreValue(), encryptTestResult.getWeightSm4ScoreValue())
                        , 0.5);

        encryptTestResult.setScore(score);

        new StringBuilder().append("EncryptTestResult: ").append(encryptTestResult);
        return encryptTestResult;
    }

    public final String generateTestInput() {
        // Seventeen characters, one per bit of the outer loop counter.
        String[] characters = {"a", "b", "c", "d", "e", "f", "g", "h", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        StringBuffer stringBuffer = new StringBuffer();
        // 131072 is 2^17, so i runs through every subset of the 17 characters and appends those
        // whose bit is set; i = 5 appends "ac". Each character appears for 65536 values of i, so
        // the text is 17 × 65536 = 1114112 ASCII characters.
        for (int i = 0; i < 131072; i++) {
            for (int j = 0; j < characters.length; j++) {
                if ((i & (1 << j)) != 0) {
                    stringBuffer.append(characters[j]);
                }
            }
        }
        String string = stringBuffer.toString();
        Intrinsics.checkNotNullExpressionValue(string, "stringBuffer.toString()");
        return string;
    }

    public final double measureScore(String testInput, String algorithmType) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The input is all ASCII, so byteArray.length equals the string length.
        byte[] byteArray = testInput.getBytes(java.nio.charset.StandardCharsets.UTF_8);

        Intrinsics.checkNotNullExpressionValue(byteArray, "this as java.lang.String).getBytes(charset)");
        new StringBuilder().append("byteArray size: ").append(byteArray.length);


        /**
         * init key
         */
        byte[] key;

        // Any name other than AES or SM4 falls back to AES, both for the key and for every round
        // below.
        if (Intrinsics.areEqual(algorithmType, AES_ALGORITHM)) {
            key = AesCipher2.INSTANCE.generateKey(byteArray);
        } else if (Intrinsics.areEqual(algorithmType, SM4_ALGORITHM)) {
            key = Sm4Cipher.INSTANCE.generateKey(byteArray);
        } else {
            key = AesCipher2.INSTANCE.generateKey(byteArray);
        }


        int testCount = 0;
        long totalTime = 0;


        // Each round times one encrypt plus one decrypt with the same key; key setup above stays
        // outside the timed span.
        for (int i = 0; i < ITERATIONS; i++) {
            /**
             * encrypt and decrypt
             */
            long startTime = System.nanoTime();
            byte[] decryptedBytes;

            if (Intrinsics.areEqual(algorithmType, AES_ALGORITHM)) {
                AesCipher2 aesCipher2 = AesCipher2.INSTANCE;
                byte[] encryptData = aesCipher2.encrypt(key, byteArray);
                decryptedBytes = aesCipher2.decrypt(key, encryptData);
            } else if (Intrinsics.areEqual(algorithmType, SM4_ALGORITHM)) {
                Sm4Cipher sm4Cipher = Sm4Cipher.INSTANCE;
                byte[] encryptData = sm4Cipher.encrypt(key, byteArray);
                decryptedBytes = sm4Cipher.decrypt(key, encryptData);
            } else {
                AesCipher2 aesCipher2 = AesCipher2.INSTANCE;
                byte[] encryptData = aesCipher2.encrypt(key, byteArray);
                decryptedBytes = aesCipher2.decrypt(key, encryptData);
            }

            long endTime = System.nanoTime();
            totalTime += endTime - startTime;
            // Counted before the length check, so a mismatch in the very last round still brings
            // testCount to 100 and keeps a nonzero score.
            testCount++;
            new StringBuilder().append("message length: ").append(decryptedBytes.length);

            // A length mismatch stops the loop. Before the last round this leaves testCount under
            // ITERATIONS and the score below at 0.
            if (byteArray.length != decryptedBytes.length) {
                break;
            }
        }

        double score = 0.0;
        // Rounds per second, with nanoseconds divided down to seconds in float arithmetic: 100
        // rounds taking 2.5e9 ns give 100 / 2.5 = 40.
        if (testCount >= ITERATIONS) {
            score = testCount / (totalTime / 1000.0F / 1000.0F / 1000.0F) * 1.0;
        }

        new StringBuilder().append("TestCount: ").append(testCount).append(" Duration: ")
                .append(totalTime / 1000.0F / 1000.0F / 1000.0F).append(" Score: ").append(score);
        return score;
    }

    /**
     * Holds the two raw rates, their scales and weights, the overall scale and the combined score.
     * equals and hashCode use all eight fields through Double.compare and Double.hashCode, so NaN
     * equals NaN and 0.0 differs from -0.0.
     */
    public static final class BenchmarkResult {
        public double score;
        public double scaleOfScore;
        public double aesScore;
        public double scaleOfAesScore;
        public double weightOfAesScore;
        public double sm4Score;
        public double scaleOfSm4Score;
        public double weightSm4Score;

        public BenchmarkResult() {
            this(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 255, null);
        }

        public BenchmarkResult(double score, double scaleOfScore, double aesScore, double scaleOfAesScore, double weightOfAesScore, double sm4Score, double scaleOfSm4Score, double weightSm4Score) {
            this.score = score;
            this.scaleOfScore = scaleOfScore;
            this.aesScore = aesScore;
            this.scaleOfAesScore = scaleOfAesScore;
            this.weightOfAesScore = weightOfAesScore;
            this.sm4Score = sm4Score;
            this.scaleOfSm4Score = scaleOfSm4Score;
            this.weightSm4Score = weightSm4Score;
        }

        /**
         * Each set bit in {@code mask} replaces the matching argument with its default value.
         */
        public BenchmarkResult(double score, double scaleOfScore, double aesScore, double scaleOfAesScore, double weightOfAesScore, double sm4Score, double scaleOfSm4Score, double weightSm4Score, int mask,
                DefaultConstructorMarker marker) {
            // Defaults per bit: 0x1 score 0, 0x2 scaleOfScore 1, 0x4 aesScore 0, 0x8
            // scaleOfAesScore 1, 0x10 weightOfAesScore 1, 0x20 sm4Score 0, 0x40 scaleOfSm4Score 1,
            // 0x80 weightSm4Score 1. The marker is ignored.
            this((mask & 1) != 0 ? 0.0 : score, (mask & 2) != 0 ? 1.0 : scaleOfScore, (mask & 4) != 0 ? 0.0 : aesScore, (mask & 8) != 0 ? 1.0 : scaleOfAesScore,
                    (mask & 0x10) != 0 ? 1.0 : weightOfAesScore, (mask & 0x20) == 0 ? sm4Score : 0.0, (mask & 0x40) != 0 ? 1.0 : scaleOfSm4Score,
                    (mask & 0x80) == 0 ? weightSm4Score : 1.0);
        }

        /**
         * Here a set bit keeps the field already in result, and a clear bit takes the argument.
         * For example, mask 0xFE replaces only score. The marker is ignored.
         */
        public static BenchmarkResult copy$default(BenchmarkResult result, double score, double scaleOfScore, double aesScore, double scaleOfAesScore, double weightOfAesScore, double sm4Score,
                double scaleOfSm4Score, double weightSm4Score, int mask, Object marker) {
            return result.copy((mask & 1) != 0 ? result.score : score, (mask & 2) != 0 ? result.scaleOfScore : scaleOfScore,
                    (mask & 4) != 0 ? result.aesScore : aesScore, (mask & 8) != 0 ? result.scaleOfAesScore : scaleOfAesScore,
                    (mask & 0x10) != 0 ? result.weightOfAesScore : weightOfAesScore, (mask & 0x20) != 0 ? result.sm4Score : sm4Score,
                    (mask & 0x40) != 0 ? result.scaleOfSm4Score : scaleOfSm4Score, (mask & 0x80) != 0 ? result.weightSm4Score : weightSm4Score);
        }

        @NonNull
        public final BenchmarkResult copy(double score, double scaleOfScore, double aesScore, double scaleOfAesScore, double weightOfAesScore, double sm4Score, double scaleOfSm4Score, double weightSm4Score) {
            return new BenchmarkResult(score, scaleOfScore, aesScore, scaleOfAesScore, weightOfAesScore, sm4Score, scaleOfSm4Score, weightSm4Score);
        }

        /**
         * componentN follows constructor argument order, so component5 is weightOfAesScore and
         * component6 is sm4Score even though they are declared the other way round.
         */
        public final double component1() {
            return score;
        }

        public final double component2() {
            return scaleOfScore;
        }

        public final double component3() {
            return aesScore;
        }

        public final double component4() {
            return scaleOfAesScore;
        }

        public final double component6() {
            return sm4Score;
        }

        public final double component5() {
            return weightOfAesScore;
        }

        public final double component7() {
            return scaleOfSm4Score;
        }

        public final double component8() {
            return weightSm4Score;
        }

        public final double getAesScoreValue() {
            return aesScore;
        }

        public final double getScaleOfAesScoreValue() {
            return scaleOfAesScore;
        }

        public final double getScaleOfSm4ScoreValue() {
            return scaleOfSm4Score;
        }

        public final double getScaleOfScoreValue() {
            return scaleOfScore;
        }

        public final double getScoreValue() {
            return score;
        }

        public final double getSm4ScoreValue() {
            return sm4Score;
        }

        public final double getWeightSm4ScoreValue() {
            return weightSm4Score;
        }

        public final double getWeightOfAesScoreValue() {
            return weightOfAesScore;
        }

        public final void setAesScore(double aesScore) {
            this.aesScore = aesScore;
        }

        public final void setSm4Score(double sm4Score) {
            this.sm4Score = sm4Score;
        }

        public final void setScaleOfScore(double scaleOfScore) {
            this.scaleOfScore = scaleOfScore;
        }

        public final void setScaleOfAesScore(double scaleOfAesScore) {
            this.scaleOfAesScore = scaleOfAesScore;
        }

        public final void setScaleOfSm4Score(double scaleOfSm4Score) {
            this.scaleOfSm4Score = scaleOfSm4Score;
        }

        public final void setScore(double score) {
            this.score = score;
        }

        public final void setWeightSm4Score(double weightSm4Score) {
            this.weightSm4Score = weightSm4Score;
        }

        public final void setWeightOfAesScore(double weightOfAesScore) {
            this.weightOfAesScore = weightOfAesScore;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof BenchmarkResult)) {
                return false;
            }
            BenchmarkResult other = (BenchmarkResult) o;
            if (Double.compare(score, other.score) != 0) {
                return false;
            }
            if (Double.compare(scaleOfScore, other.scaleOfScore) != 0) {
                return false;
            }
            if (Double.compare(aesScore, other.aesScore) != 0) {
                return false;
            }
            if (Double.compare(scaleOfAesScore, other.scaleOfAesScore) != 0) {
                return false;
            }
            if (Double.compare(weightOfAesScore, other.weightOfAesScore) != 0) {
                return false;
            }
            if (Double.compare(sm4Score, other.sm4Score) != 0) {
                return false;
            }
            if (Double.compare(scaleOfSm4Score, other.scaleOfSm4Score) != 0) {
                return false;
            }
            return Double.compare(weightSm4Score, other.weightSm4Score) == 0;
        }

        @Override
        public int hashCode() {
            // Chains each field's Double.hashCode with multiplier 31 and no seed, wrapping on int
            // overflow.
            return ((((((Double.hashCode(score) * 31 + Double.hashCode(scaleOfScore)) * 31 + Double.hashCode(aesScore)) * 31
                    + Double.hashCode(scaleOfAesScore)) * 31 + Double.hashCode(weightOfAesScore)) * 31 + Double.hashCode(sm4Score)) * 31
                    + Double.hashCode(scaleOfSm4Score)) * 31 + Double.hashCode(weightSm4Score);
        }

        @Override
        @NonNull
        public String toString() {
            // Labels the output EncryptTestResult and lists all eight fields in constructor order.
            return "EncryptTestResult(score=" + score + ", scaleOfScore=" + scaleOfScore + ", aesScore=" + aesScore
                    + ", scaleOfAesScore=" + scaleOfAesScore + ", weightOfAesScore=" + weightOfAesScore + ", sm4Score=" + sm4Score
                    + ", scaleOfSm4Score=" + scaleOfSm4Score + ", weightSm4Score=" + weightSm4Score + ")";
        }
    }
}
