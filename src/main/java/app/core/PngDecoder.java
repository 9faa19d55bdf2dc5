/*
 * Runs a PNG decoding benchmark on a raw resource. The resource bytes are checked against an
 * expected MD5 hex string for the chosen resolution, then decoded once to build a reference bitmap
 * and its perceptual hash. A loop then decodes the current PNG bytes again and again, reusing the
 * previous bitmap through options.inBitmap, and compares each decode's hash with the current
 * reference. Every rotateInterval iterations the reference is re-encoded at a new rotation angle.
 * Only a run that builds up more than 5000 ms of decode time gets a score. All MD5 work goes
 * through one static MessageDigest shared by every instance.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;

import com.module.benchmark.test.TestFailHelper;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/// 源码路径：`com/module/benchmark/platform/image/png/PngDecoding.kt`
///
@SourceDebugExtension({"SMAP\nPngDecoding.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PngDecoding.kt\ncom/module/benchmark/platform/image/png/PngDecoding\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,272:1\n1#2:273\n*E\n"})
public final class PngDecoder {
    // Result of a run: benchmark sets only the score, and the bitmap stays null.
    public static final class PngResult {
        public double score;
        @Nullable
        public Bitmap bitmap;

        public PngResult(double score, @Nullable Bitmap bitmap) {
            this.score = score;
            this.bitmap = bitmap;
        }

        /**
         * Mask bit 1 replaces the score with 0 and bit 2 replaces the bitmap with null, so mask 3
         * gives (0.0, null), as the no-argument constructor uses.
         */
        public PngResult(double d, Bitmap bitmap, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? (double) 0 : d, (mask & 2) != 0 ? null : bitmap);
        }

        public PngResult() {
            this(0.0d, null, 3, null);
        }

        /**
         * A set mask bit keeps the receiver's own value for that field instead of the argument.
         */
        public static PngResult copy$default(PngResult result, double score, Bitmap bitmap, int mask, Object marker) {
            return result.copy((mask & 1) != 0 ? result.score : score, (mask & 2) != 0 ? result.bitmap : bitmap);
        }

        public final double component1() {
            return score;
        }

        @Nullable
        public final Bitmap component2() {
            return bitmap;
        }

        @NotNull
        public final PngResult copy(double score, @Nullable Bitmap bitmap) {
            return new PngResult(score, bitmap);
        }

        public final double getScore() {
            return score;
        }

        @Nullable
        public final Bitmap getBitmap() {
            return bitmap;
        }

        public final void setBitmap(@Nullable Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public final void setScore(double score) {
            this.score = score;
        }

        @NotNull
        @Override
        public String toString() {
            return "PngResult(score=" + score + ", bitmap=" + bitmap + ")";
        }

        @Override
        public int hashCode() {
            return (Double.hashCode(score) * 31) + (bitmap == null ? 0 : bitmap.hashCode());
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PngResult)) {
                return false;
            }
            PngResult pngResult = (PngResult) other;
            // Double.compare treats two NaN values as equal and tells 0.0 from -0.0, which plain
            // == would not.
            if (Double.compare(score, pngResult.score) != 0) {
                return false;
            }
            if (!Intrinsics.areEqual(bitmap, pngResult.bitmap)) {
                return false;
            }
            return true;
        }

    }

    @NotNull
    public static final String SMALL_SIZE_HASH = "07dd179fc8e3a6b6cc52071c0830f937";
    @NotNull
    public static final String LARGE_SIZE_HASH = "96b37e2b9ef0850592adc698667cfa6f";
    @NotNull
    public static final PngDecoder.Companion Companion = new PngDecoder.Companion(null);
    @NotNull
    public static final String TAG;
    @NotNull
    public final Context context;

    static {
        // If MD5 is unavailable, md5Digest stays null, computeMd5 then yields an empty string, and
        // no resource can match its expected hash.
        MessageDigest digest;
        String simpleName = PngDecoder.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "PngDecoding::class.java.simpleName");
        TAG = simpleName;
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            digest = null;
        }
        md5Digest = digest;
        // The exact width and height that decoded bitmaps must have; any other size ends the loop
        // early.
        SMALL_SIZE = new Point(1280, 720);
        LARGE_SIZE = new Point(2560, 1440);
    }

    @NotNull
    public static final char[] HEX_DIGITS;
    @Nullable
    public static MessageDigest md5Digest;
    @NotNull
    public static final Point SMALL_SIZE;
    @NotNull
    public static final Point LARGE_SIZE;

    public PngDecoder(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    // Writes the bitmap as PNG to an app-private file, with mode 0 replacing any existing file;
    // failures are silently ignored.
    public final void saveBitmap(Bitmap bitmap, String filename) {
        try {
            BufferedOutputStream outputStream = new BufferedOutputStream(context.openFileOutput(filename, 0));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
        }
    }

    @NotNull
    public final PngResult benchmark(int type) {
        // Every early exit returns this result with score 0.
        PngResult result = new PngResult(0.0d, (Bitmap) null);
        // Null means the resource could not be read, so the whole run is skipped.
        byte[] pngBytes = readRawResource(type);
        if (pngBytes != null) {
            Point size = SMALL_SIZE;
            String expected = SMALL_SIZE_HASH;
            // These defaults also apply to any type id other than the two checked below.
            int rotateInterval = 19;
            if (type == AppResources.Raw.png_720p) {
                size = SMALL_SIZE;
                expected = SMALL_SIZE_HASH;
                rotateInterval = 19;
            } else if (type == AppResources.Raw.png_1440p) {
                size = LARGE_SIZE;
                expected = LARGE_SIZE_HASH;
                rotateInterval = 9;
            }
            String md5 = computeMd5(pngBytes);
            String md5Log = "checkMd5 -> " + md5;
            // A mismatch records failure code 32 with the Cheat reason type and gives no score.
            if (!Intrinsics.areEqual(md5, expected)) {
                TestFailHelper.recordFailure(context, 32, TestFailHelper.ReasonTypes.Cheat.getType());
                return result;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // The bitmap must be mutable so later decodes can reuse its memory through inBitmap.
            options.inMutable = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inJustDecodeBounds = false;
            Bitmap decoded = BitmapFactory.decodeByteArray(pngBytes, 0, pngBytes.length, options);
            Intrinsics.checkNotNullExpressionValue(decoded, "decodeByteArray(\n       …                        )");
            // A 0-degree pass copies the image at its source size, and re-encoding it means the
            // loop decodes this app's own PNG encoding.
            Bitmap bitmap = rotateAndScale(decoded, 0.0f);
            byte[] pngData = toPngBytes(bitmap);
            // Fixed fallback value kept if hashing throws.
            long sourceHash = 1229782938247303441L;
            try {
                sourceHash = PerceptualHasher.compute(bitmap, false);
            } catch (IOException ioException) {
                // keep the fallback hash
            }
            String sourceHashLog = "sourceHash::" + sourceHash;
            int count = 0;
            int notSimilarity = 0;
            int notSimilarityCount = 0;
            double testDuration = 0.0d;
            byte[] currentBytes = pngData;
            while (true) {
                long startTime = System.nanoTime();
                Bitmap testBitmap = BitmapFactory.decodeByteArray(currentBytes, 0, currentBytes.length, options);
                long endTime = System.nanoTime();
                // the first decode is not timed
                if (count != 0) {
                    // Nanoseconds are converted to milliseconds, so 2,500,000 ns adds 2.5 ms.
                    testDuration += (((double) (endTime - startTime)) / 1000.0d) / 1000.0d;
                }
                // The next decode writes into this bitmap instead of allocating a new one.
                options.inBitmap = testBitmap;
                long testHash = 0L;
                try {
                    testHash = PerceptualHasher.compute(testBitmap, false);
                } catch (IOException ioException2) {
                }
                String testHashLog = "testHash::" + sourceHash;
                int hammingDistance = PerceptualHasher.hammingDistance(sourceHash, testHash);
                String hammingDistanceLog = "hammingDistance::" + hammingDistance;
                // notSimilarityCount counts every decode whose hash differs at all, while
                // notSimilarity keeps the largest distance seen.
                if (hammingDistance > 0) {
                    notSimilarityCount++;
                }
                if (hammingDistance > notSimilarity) {
                    notSimilarity = hammingDistance;
                }
                // Stops on a maximum distance above 3 or a wrong decoded size; either way
                // testDuration is usually under 5000, so no score is given.
                if (notSimilarity > 3 || testBitmap.getWidth() != size.x || testBitmap.getHeight() != size.y) {
                    break;
                }
                // Count 0 qualifies, so the first iteration already rotates. With interval 19,
                // rotations happen at counts 0, 19 and 38 with angles 5, 100 and 195 degrees; with
                // interval 9 they happen at counts 0, 9 and 18 with angles 5, 50 and 95 degrees.
                if (count % rotateInterval == 0) {
                    Bitmap rotated = rotateAndScale(bitmap, (float) ((count + 1) * 5));
                    currentBytes = toPngBytes(rotated);
                    sourceHash = 1229782938247303441L;
                    try {
                        sourceHash = PerceptualHasher.compute(rotated, true);
                    } catch (IOException ioException3) {
                    }
                }
                // Checked after the rotation step, so count is not incremented on the exiting
                // iteration.
                if (testDuration > 5000.0d) {
                    break;
                }
                count++;
            }
            System.gc();
            if (testDuration > 5000.0d) {
                // Score is decodes per second minus mismatches: count 1200, duration 5010 ms and 2
                // mismatches give 1200000/5010 - 2 ≈ 237.52.
                result.setScore((((((double) count) * 1000.0d) / testDuration) - ((double) notSimilarityCount)));
                String summaryLog = "doTest :: count -> " + count + " testDuration -> " + testDuration + " notSimilarityCount -> " + notSimilarityCount;
            } else {
                // This branch is reached only when the loop left through the hash or size check.
                TestFailHelper.recordFailure(context, 32, TestFailHelper.ReasonTypes.Cheat.getType());
            }
        }
        return result;
    }

    // Reads the whole resource in 4096-byte chunks; any exception returns null.
    public final byte[] readRawResource(int rawResId) {
        try {
            InputStream inputStream = context.getResources().openRawResource(rawResId);
            Intrinsics.checkNotNullExpressionValue(inputStream, "context.resources.openRawResource(rawResId)");
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int bytesRead = inputStream.read(buffer); bytesRead != -1; bytesRead = inputStream.read(buffer)) {
                outputStream.write(buffer, 0, bytesRead);
            }
            inputStream.close();
            outputStream.close();
            return outputStream.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    // Encodes at quality 100, which PNG ignores since it is lossless; any exception returns an
    // empty array.
    public final byte[] toPngBytes(Bitmap bitmap) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
            byte[] src = bos.toByteArray();
            String sizeLog = "bitmapToBytes ::" + src.length;
            return src;
        } catch (Exception e) {
            return new byte[0];
        }
    }

    // Null input returns null. digest() also resets the shared digest, so each call hashes only
    // its own bytes.
    public final String computeMd5(byte[] bytes) {
        MessageDigest messageDigest;
        if (bytes == null) {
            return null;
        }
        if (md5Digest != null && (messageDigest = md5Digest) != null) {
            messageDigest.update(bytes);
        }
        MessageDigest messageDigest2 = md5Digest;
        return toHex(messageDigest2 != null ? messageDigest2.digest() : null);
    }

    // Each byte becomes two lowercase hex digits, high nibble first, so 0x3A gives "3a". Masking
    // with 0xf0 drops sign extension, so -1 gives "ff". Null input gives an empty string.
    public final String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(HEX_DIGITS[(b & 0xf0) >> 4]);
            builder.append(HEX_DIGITS[b & 0xf]);
        }
        return builder.toString();
    }

    // Rotating about the center enlarges the bounding box for angles that are not multiples of 90
    // degrees. 1280x720 at 5 degrees grows to about 1338x829, and the second matrix scales it by
    // about 1280/1338 and 720/829 back toward the source size. On any exception the input bitmap
    // is returned unchanged.
    public final Bitmap rotateAndScale(Bitmap bitmap, float rotateDegrees) {
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotateDegrees, ((float) bitmap.getWidth()) / 2.0f, ((float) bitmap.getHeight()) / 2.0f);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            matrix.reset();
            // scale the rotated bitmap back to the source dimensions
            matrix.postScale(((float) bitmap.getWidth()) / ((float) rotatedBitmap.getWidth()), ((float) bitmap.getHeight()) / ((float) rotatedBitmap.getHeight()));
            Bitmap scaleBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, rotatedBitmap.getWidth(), rotatedBitmap.getHeight(), matrix, false);
            // Only the intermediate rotated bitmap is released; the input and the scaled result
            // stay alive.
            if (!rotatedBitmap.isRecycled()) {
                rotatedBitmap.recycle();
            }
            Intrinsics.checkNotNullExpressionValue(scaleBitmap, "{\n            val matrix…    scaleBitmap\n        }");
            return scaleBitmap;
        } catch (Exception e) {
            return bitmap;
        }
    }

    // Holds no members of its own; the constants live on the outer class.
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
