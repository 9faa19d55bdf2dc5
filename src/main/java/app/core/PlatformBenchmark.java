/*
 * Static entry points that each run one benchmark workload and usually return its score, logging
 * under TAG. Most scored methods wrap the measured call in TimerKt.startTimer(iterCount, 1) and
 * TimerKt.stopTimer(iterCount, 1), passing the same iterCount to both; the three game benchmarks
 * skip the timer. The two image-processing methods copy a raw resource into app storage through
 * writeResourceToFile, pass that path to native code, delete the file and return nothing. Only
 * writeResourceToFile, benchDatabase and those two methods catch exceptions; the rest let them
 * reach the caller.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.module.utils.jni;
import com.module.benchmark.platform.image.entity.ImageDecodingResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nPlatformBenchmark.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PlatformBenchmark.kt\ncom/module/benchmark/platform/PlatformBenchmark\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,192:1\n1#2:193\n*E\n")
public final class PlatformBenchmark {

    @NonNull
    public static final PlatformBenchmark INSTANCE = new PlatformBenchmark();
    /**
     * Simple class name, used as the log tag by every log call here.
     */
    @NonNull
    public static final String TAG = PlatformBenchmark.class.getSimpleName();

    /**
     * Copies the raw resource imageID to the path imageFile in 1024-byte chunks until read returns
     * -1. Returns true once the output is closed; any exception, such as a missing resource or an
     * unwritable path, is logged and yields false, which makes the image callers skip the native
     * step.
     */
    public static final boolean writeResourceToFile(Context context, int imageID, String imageFile) {
        try {
            InputStream inputStream = context.getResources().openRawResource(imageID);
            Intrinsics.checkNotNullExpressionValue(inputStream, "context.resources.openRawResource(imageID)");
            // FileOutputStream creates or truncates the target, so an earlier copy at the same
            // path is overwritten.
            OutputStream outputStream = new FileOutputStream(imageFile);
            byte[] buffer = new byte[1024];
            while (true) {
                int length = inputStream.read(buffer);
                if (length == -1) {
                    break;
                }
                outputStream.write(buffer, 0, length);
            }
            outputStream.close();
            return true;
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG, "res2File", e);
            return false;
        }
    }

    public static final double benchXmlParsers(@NonNull Context context, @NonNull String file, int iterCount) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(file, "file");
        XmlParserBenchmark parserBenchmark = new XmlParserBenchmark();
        // Warm-up pass with mode 1 and 1.0 that runs before the timer starts; its score is
        // discarded.
        parserBenchmark.benchmark(context, file, 1, 1.0d);
        TimerKt.startTimer(iterCount, 1);
        // Timed passes use 3.0 for modes 0, 1 and 2, which the logs label SAX, DOM and Pull.
        double saxScore = parserBenchmark.benchmark(context, file, 0, 3.0d);
        DebugLog.suppressTagged(TAG, "SAXParser ->" + saxScore);
        double domScore = parserBenchmark.benchmark(context, file, 1, 3.0d);
        DebugLog.suppressTagged(TAG, "DOMParser ->" + domScore);
        double pullScore = parserBenchmark.benchmark(context, file, 2, 3.0d);
        TimerKt.stopTimer(iterCount, 1);
        // The returned value is the sum of the three scores, not their mean: 2.0 + 3.0 + 4.0 gives
        // 9.0.
        double domScore2 = saxScore + domScore + pullScore;
        DebugLog.suppressTagged(TAG, "PullParser ->" + pullScore);
        DebugLog.suppressTagged(TAG, "XmlTest ->" + domScore2);
        return domScore2;
    }

    public static final void benchImageFisheye(@NonNull Context context, int imageID) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            StringBuilder sb = new StringBuilder();
            File filesDir = context.getFilesDir();
            String imageFile = sb.append(filesDir.getAbsolutePath()).append("/").append("test_img_fisheye.jpg").toString();
            // The native step runs only when the copy succeeded, but the delete below runs either
            // way and removes any partial file.
            if (writeResourceToFile(context, imageID, imageFile)) {
                jni.testImgFisheye(context, imageFile);
            }

            new File(imageFile).delete();
        } catch (Exception e) {
            // Errors are logged and not rethrown, so the caller gets no sign of failure.
            DebugLog.skipTaggedError(TAG, "benchImageProcessingBlur" , e);
        }
    }

    /**
     * Runs without TimerKt; the score comes straight from runTest and is logged.
     */
    public static final double benchChineseChess() {
        ChineseChessBenchmark chineseChessBenchmark = new ChineseChessBenchmark();
        double value = chineseChessBenchmark.runTest();
        DebugLog.suppressTagged(TAG, "ChineseChessTest ->" + value);
        return value;
    }

    public static final double benchDatabase(@NonNull Context context, int iterCount) {
        Intrinsics.checkNotNullParameter(context, "context");
        TimerKt.startTimer(iterCount, 1);
        double score = 0.0d;
        try {
            DatabaseBenchmark databaseBenchmark = new DatabaseBenchmark("database_test.db");
            // Any exception leaves score at 0.0, and stopTimer still runs because the catch is
            // empty.
            score = databaseBenchmark.runTest(context);
        } catch (Exception e) {
        }
        TimerKt.stopTimer(iterCount, 1);
        return score;
    }

    /**
     * The checked exceptions declared here come from EncryptionBenchmark and pass to the caller;
     * the score is read from its result after stopTimer.
     */
    public static final double benchCrypto(int iterCount) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        TimerKt.startTimer(iterCount, 1);
        EncryptionBenchmark.BenchmarkResult result = EncryptionBenchmark.INSTANCE.benchmark();
        TimerKt.stopTimer(iterCount, 1);
        return result.getScoreValue();
    }

    /**
     * The four decoding methods differ only in format: this one calls testJpeg, while Legacy uses
     * WebP, Native uses PNG and Fast uses HEIF.
     */
    public static final double benchImageDecodingSlow(@NonNull Context context, int iterCount) {
        Intrinsics.checkNotNullParameter(context, "context");
        TimerKt.startTimer(iterCount, 1);
        ImageDecodingResult result = ImageDecodingTester.INSTANCE.testJpeg(context);
        TimerKt.stopTimer(iterCount, 1);
        return result.getScore();
    }

    public static final double benchImageDecodingLegacy(@NonNull Context context, int iterCount) {
        Intrinsics.checkNotNullParameter(context, "context");
        TimerKt.startTimer(iterCount, 1);
        ImageDecodingResult result = ImageDecodingTester.INSTANCE.testWebp(context);
        TimerKt.stopTimer(iterCount, 1);
        return result.getScore();
    }

    public static final double benchImageDecodingNative(@NonNull Context context, int iterCount) {
        Intrinsics.checkNotNullParameter(context, "context");
        TimerKt.startTimer(iterCount, 1);
        ImageDecodingResult result = ImageDecodingTester.INSTANCE.testPng(context);
        TimerKt.stopTimer(iterCount, 1);
        return result.getScore();
    }

    public static final double benchImageDecodingFast(@NonNull Context context, int iterCount) {
        Intrinsics.checkNotNullParameter(context, "context");
        TimerKt.startTimer(iterCount, 1);
        ImageDecodingResult result = ImageDecodingTester.INSTANCE.testHeif(context);
        TimerKt.stopTimer(iterCount, 1);
        return result.getScore();
    }

    public static final double benchSpecialTask(@NonNull Context context, int iterCount) {
        Intrinsics.checkNotNullParameter(context, "context");
        TimerKt.startTimer(iterCount, 1);
        PdfTest.PdfTestResult result = PdfTest.INSTANCE.runTest(context);
        TimerKt.stopTimer(iterCount, 1);
        return result.getScore();
    }

    public static final double benchSecureMessage(int iterCount) {
        // Created before startTimer, so construction falls outside the startTimer/stopTimer
        // bracket.
        CryptoBenchmark b = new CryptoBenchmark();
        TimerKt.startTimer(iterCount, 1);
        double score = b.measureThroughput();
        TimerKt.stopTimer(iterCount, 1);
        DebugLog.suppressTagged(TAG, "SecureMessageTest ->" + score);
        return score;
    }

    public static final double benchGoBang() {
        GoBangBenchmark goBangBenchmark = new GoBangBenchmark();
        double value = goBangBenchmark.runTest();
        DebugLog.suppressTagged(TAG, "GoBangTest ->" + value);
        return value;
    }

    public static final double benchChess() {
        ChessBenchmark chessBenchmark = new ChessBenchmark();
        double value = chessBenchmark.runTest();
        DebugLog.suppressTagged(TAG, "ChessTest ->" + value);
        return value;
    }

    public static final void benchImageBlur(@NonNull Context context, int imageID) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            StringBuilder sb = new StringBuilder();
            File filesDir = context.getFilesDir();
            String imageFile = sb.append(filesDir.getAbsolutePath()).append("/").append("test_img_blur.jpg").toString();
            if (writeResourceToFile(context, imageID, imageFile)) {
                // Same flow as benchImageFisheye, but with its own file name, so the two methods
                // never write to the same path.
                jni.testImgBlur(context, imageFile);
            }

            new File(imageFile).delete();
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG, "benchImageProcessingBlur" , e);
        }
    }

    public static final double benchAlgorithm(int iterCount) {
        TimerKt.startTimer(iterCount, 1);
        AlgorithmBenchmark.AlgorithmResult result = AlgorithmBenchmark.AlgorithmResult.runBenchmark();
        TimerKt.stopTimer(iterCount, 1);
        return result.getResultScore();
    }

    public static final double benchJson(@Nullable Context context, @Nullable String file, int iterCount) {
        // Created outside the timer bracket; context and file are passed on unchanged, even when
        // null.
        JsonBenchmark jsonBenchmark = new JsonBenchmark();
        TimerKt.startTimer(iterCount, 1);
        double score2 = jsonBenchmark.runTest(context, file, 3.0d);
        double score3 = jsonBenchmark.runTest(context, file, 3.0d);
        double score4 = jsonBenchmark.runTest(context, file, 3.0d);
        TimerKt.stopTimer(iterCount, 1);
        // Mean of three identical runs: 10.0, 12.0 and 14.0 give 36.0 / 3.0 = 12.0.
        double value = ((score2 + score3) + score4) / 3.0d;
        DebugLog.suppressTagged(TAG, "JsonTest ->" + value);
        return value;
    }
}
