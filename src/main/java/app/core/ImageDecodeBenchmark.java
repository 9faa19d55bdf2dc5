/*
 * Benchmarks JPEG decoding of a bundled image and checks that decoded frames stay visually close
 * to a reference. runImageDecodeTest loads the raw resource, checks its MD5 against an expected
 * hash, decodes it and re-encodes it to JPEG. It then decodes those bytes repeatedly, timing each
 * decode and comparing a PerceptualHasher hash of each frame with the reference by Hamming
 * distance. Every few frames the source is rotated further, and that rotated JPEG becomes the next
 * frame to decode. The run ends with a throughput score once more than 5000 ms of decode time has
 * accumulated; a frame that drifts too far or changes size ends it with a failure recorded through
 * TestFailHelper.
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
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Image decoding & similarity benchmark.
 */
public class ImageDecodeBenchmark {

    public static final String TAG = "ImageDecoding";
    public final Context appContext;

    public ImageDecodeBenchmark(Context context) {
        appContext = context;
    }

    /**
     * Expected MD5 hex of each raw image resource. runImageDecodeTest stops before decoding if the
     * loaded bytes hash differently.
     */
    public static final String SMALL_IMAGE_MD5 = "c7acf47368cccc9e4b31556986b10d8f";
    public static final String LARGE_IMAGE_MD5 = "d4420ba8a1b6dc03ab795652af750ea9";

    /**
     * Dimensions every decoded frame must keep. Each frame's byte count is also checked against
     * width × height × 4.
     */
    public static final Point SMALL_SIZE = new Point(1600, 1067);
    public static final Point LARGE_SIZE = new Point(7680, 4320);

    // ---------------------------------------------------------------------------
    // Raw resource / asset loading
    // ---------------------------------------------------------------------------

    public final byte[] loadRawResource(int resId) {
        // Copies the resource in 1024-byte chunks. Any exception yields an empty array, which then
        // fails the MD5 check in runImageDecodeTest.
        try {
            InputStream ins = appContext.getResources().openRawResource(resId);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = ins.read(buffer)) != -1) {
                outStream.write(buffer, 0, length);
            }
            ins.close();
            outStream.close();
            return outStream.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * Uses the same chunked copy as loadRawResource, but reads a file from the assets by name. A
     * failure returns an empty array.
     */
    public final byte[] loadAsset(String name) {
        try {
            InputStream ins = appContext.getAssets().open(name);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = ins.read(buffer)) != -1) {
                outStream.write(buffer, 0, length);
            }
            ins.close();
            outStream.close();
            return outStream.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    // ---------------------------------------------------------------------------
    // Bitmap ↔ byte[] conversion
    // ---------------------------------------------------------------------------

    public final byte[] bitmapToJpegBytes(Bitmap bitmap) {
        // Compresses the bitmap in memory at JPEG quality 100. Any exception yields an empty
        // array.
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            byte[] bitmapData = bos.toByteArray();
            new StringBuilder().append("bitmapToBytes ::").append(bitmapData.length);
            return bitmapData;
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public final byte[] bufferToJpegBytes(ByteBuffer buf, Bitmap bitmap) {
        try {
            // Rewinding makes the pixel copy start at the beginning of the buffer, whatever
            // earlier reads did. The copy overwrites bitmap's pixels before it is compressed.
            buf.rewind();
            bitmap.copyPixelsFromBuffer(buf);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            byte[] bitmapData = bos.toByteArray();
            new StringBuilder().append("src ::").append(bitmapData.length);
            return bitmapData;
        } catch (Exception e) {
            return new byte[0];
        }
    }

    // ---------------------------------------------------------------------------
    // Image file I/O
    // ---------------------------------------------------------------------------

    public final void saveBitmapToFile(Bitmap bitmap, String fileName) {
        // Writes the JPEG into the app's private files directory under fileName, replacing any
        // existing file. Exceptions are swallowed, so a failed save is not reported.
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    appContext.openFileOutput(fileName, Context.MODE_PRIVATE));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception exp) {
        }
    }

    // ---------------------------------------------------------------------------
    // MD5 hashing
    // ---------------------------------------------------------------------------

    public final static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * One digest is shared by every md5Hex call, and digest() resets it after each hash.
     */
    public static MessageDigest md5Digest = null;

    static {
        try {
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException exp) {
        }
    }

    public final String toHexString(byte[] hashBytes) {
        if (hashBytes == null) return "";
        StringBuilder hexString = new StringBuilder(hashBytes.length * 2);
        for (byte b : hashBytes) {
            // Writes the high nibble, then the low nibble, in lowercase, so byte 0xA7 gives "a7".
            // The & promotes the byte to int, so a negative byte still indexes 0..15.
            hexString.append(hexDigits[(b & 0xf0) >> 4]);
            hexString.append(hexDigits[b & 0x0f]);
        }
        return hexString.toString();
    }

    public final String md5Hex(byte[] data) {
        String hex = "";
        if (data == null) return hex;
        // update followed by digest hashes the whole array in one pass and leaves the digest reset
        // for the next call.
        md5Digest.update(data);
        hex = toHexString(md5Digest.digest());
        return hex;
    }

    // ---------------------------------------------------------------------------
    // Bitmap transformation helpers
    // ---------------------------------------------------------------------------

    public final Bitmap rotateAndScaleBitmap(Bitmap srcBitmap, float angle) {
        try {
            Matrix matrix = new Matrix();
            // The image is rotated about its centre. createBitmap sizes its output to the rotated
            // bounds, so the second matrix scales that output back to the source's width and
            // height.
            matrix.postRotate(angle, srcBitmap.getWidth() / 2.0F,
                    srcBitmap.getHeight() / 2.0F);
            Bitmap rotatedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0,
                    srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, false);

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.postScale((float) srcBitmap.getWidth() / rotatedBitmap.getWidth(),
                    (float) srcBitmap.getHeight() / rotatedBitmap.getHeight());
            Bitmap resultBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0,
                    rotatedBitmap.getWidth(), rotatedBitmap.getHeight(), scaleMatrix, false);

            // The intermediate rotated bitmap is freed. Any exception returns srcBitmap unchanged.
            if (!rotatedBitmap.isRecycled()) {
                rotatedBitmap.recycle();
            }
            return resultBitmap;
        } catch (Exception e) {
            return srcBitmap;
        }
    }

    // ---------------------------------------------------------------------------
    // Rotated bounds
    // ---------------------------------------------------------------------------

    // Sorted x coordinates of the corners (±x, ±y) after rotating them by the given angle.
    public final double[] rotatedXBounds(double x, double y, double angle) {
        // (x, y) is written in polar form as radius and baseAngle. The cosine at baseAngle + angle
        // gives rotated (x, y), and at π − baseAngle + angle gives rotated (−x, y); negating both
        // gives (−x, −y) and (x, −y). For x = 2, y = 0 and angle = 0 the result is [−2, −2, 2, 2].
        double[] bounds = new double[4];
        double radius = Math.sqrt(x * x + y * y);
        double baseAngle = Math.acos(x / radius);
        bounds[0] = Math.cos(baseAngle + angle) * radius;
        double second = bounds[1] = radius * Math.cos(Math.PI - baseAngle + angle);
        bounds[2] = -bounds[0];
        bounds[3] = -second;
        Arrays.sort(bounds);
        return bounds;
    }

    // Sorted y coordinates of the corners (±x, ±y) after rotating them by the given angle.
    public final double[] rotatedYBounds(double x, double y, double angle) {
        double[] bounds = new double[4];
        double radius = Math.sqrt(x * x + y * y);
        // Mirrors rotatedXBounds using sine. Because sin(π − baseAngle) equals sin(baseAngle), the
        // second term is the rotated (−x, y).
        double baseAngle = Math.asin(y / radius);
        bounds[0] = Math.sin(baseAngle + angle) * radius;
        double second = bounds[1] = radius * Math.sin(Math.PI - baseAngle + angle);
        bounds[2] = -bounds[0];
        bounds[3] = -second;
        Arrays.sort(bounds);
        return bounds;
    }

    // ---------------------------------------------------------------------------
    // Main benchmark entry point
    // ---------------------------------------------------------------------------

    public double runImageDecodeTest(int imageResId) {
        // Returns a decode throughput score, or 0 after recording a failure. SMALL runs with
        // threshold 0 and re-rotates every 17 frames. LARGE switches to LARGE_SIZE and its own
        // hash, with threshold 1 and a re-rotation every 7 frames.
        Point imageSize = SMALL_SIZE;
        String expectedMd5 = SMALL_IMAGE_MD5;
        int maxTestCount;
        // Hamming distance above which a decoded frame counts as not similar
        int expectedSimilarity;
        if (imageResId == AppResources.TestTypeIds.SMALL) {
            maxTestCount = 17;
            expectedSimilarity = 0;
        } else {
            expectedSimilarity = -1;
            maxTestCount = 0;
        }

        // Initialize similarity tracking variables
        int notSimilarityCount = 0;

        if (imageResId == AppResources.TestTypeIds.LARGE) {
            maxTestCount = 7;
            imageSize = LARGE_SIZE;
            expectedMd5 = LARGE_IMAGE_MD5;
            expectedSimilarity = 1;
        }

        // ARGB_8888 uses 4 bytes per pixel, giving 1600 × 1067 × 4 = 6,828,800 for SMALL_SIZE and
        // 7680 × 4320 × 4 = 132,710,400 for LARGE_SIZE.
        int bitmapByteCount = imageSize.x * imageSize.y * 4;

        byte[] bytes = loadRawResource(imageResId);
        String md5 = md5Hex(bytes);
        new StringBuilder().append("md5 -> ").append(md5);
        // A resource whose hash differs is recorded as a failure before anything is decoded.
        if (!md5.equals(expectedMd5)) {
            TestFailHelper.recordFailure(appContext, 30,
                    TestFailHelper.ReasonTypes.Cheat.getType());
            return 0;
        }

        // Decodes at full resolution into mutable ARGB_8888 bitmaps, which the inBitmap reuse
        // below requires.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inMutable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inJustDecodeBounds = false;

        // Create transformed version for similarity comparison
        Bitmap sourceBitmap = rotateAndScaleBitmap(
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options), 0);
        // The decoded source has passed through rotateAndScaleBitmap at 0 degrees. Its JPEG bytes
        // are what each loop iteration decodes and times.
        byte[] testBytes = bitmapToJpegBytes(sourceBitmap);
        // Fallback hash used when hashing fails
        long sourceHash = 1229782938247303441L;
        try {
            // This hash is the reference each frame is compared against. If hashing throws, the
            // fallback value stays.
            sourceHash = PerceptualHasher.compute(sourceBitmap, false);
        } catch (IOException exp) {
        }
        new StringBuilder().append("sourceHash::").append(sourceHash);

        int count = 0;
        long startTime;
        long endTime;
        double executionTime = 0;
        int imgIdx = 0;
        int notSimilarity = expectedSimilarity;
        while (true) {
            // Only the decode call falls inside the nanoTime window.
            startTime = System.nanoTime();
            Bitmap testBitmap = BitmapFactory.decodeByteArray(testBytes, 0, testBytes.length, options);
            endTime = System.nanoTime();
            // Later decodes write into this bitmap's memory instead of allocating a new one.
            options.inBitmap = testBitmap;

            long testHash = 0L;
            try {
                testHash = PerceptualHasher.compute(testBitmap, false);
            } catch (IOException exp) {
            }
            new StringBuilder().append("testHash::").append(sourceHash);

            // Each frame whose distance is above expectedSimilarity adds one to
            // notSimilarityCount. notSimilarity keeps the largest distance seen so far.
            int hammingDistance = PerceptualHasher.hammingDistance(sourceHash, testHash);
            new StringBuilder().append("hammingDistance::").append(hammingDistance);
            // Track frames above the threshold and the largest distance seen
            if (hammingDistance > expectedSimilarity) {
                notSimilarityCount++;
            }
            if (hammingDistance > notSimilarity) {
                notSimilarity = hammingDistance;
            }
            if (notSimilarity > expectedSimilarity) {
                new StringBuilder().append("notSimilarity::").append(notSimilarity);
                new StringBuilder().append("notSimilarityCount::").append(notSimilarityCount);
            }

            // Leaving the loop here happens while executionTime is still at most 5000 ms, so the
            // method records a failure and returns 0.
            if ((notSimilarity > 3)
                    || (testBitmap.getWidth() != imageSize.x)
                    || (testBitmap.getHeight() != imageSize.y)
                    || (testBitmap.getByteCount() != bitmapByteCount)) {
                break;
            }

            // For SMALL this fires at imgIdx 0, 17, 34 and so on, rotating the source by (imgIdx +
            // 1) × 5 degrees: 5°, 90°, 175°. The rotated JPEG becomes the frame to decode, and the
            // reference hash is recomputed from the rotated bitmap.
            if (imgIdx % maxTestCount == 0) {
                testBitmap = rotateAndScaleBitmap(sourceBitmap, (imgIdx + 1) * 5);
                testBytes = bitmapToJpegBytes(testBitmap);
                sourceHash = 1229782938247303441L;
                try {
                    sourceHash = PerceptualHasher.compute(testBitmap, true);
                } catch (IOException exp) {
                }
            }

            if (imgIdx != 0) {
                // The decode at imgIdx 0 is left out of the total. Nanoseconds are converted to
                // milliseconds here.
                executionTime += ((endTime - startTime) / 1000.0 / 1000.0);
            }
            // The iteration that crosses 5000 ms breaks before count++, so its decode time is in
            // the total but the frame is not counted.
            if (executionTime > 5000) {
                break;
            }

            imgIdx++;
            count++;
        }

        if (executionTime > 5000) {
            double doublePenalty = 1.1;
            // The score is decodes per second times 1.1, minus one point per dissimilar frame,
            // floored at 0. For example, count 400 over 5010 ms gives 400000 / 5010 × 1.1 ≈ 87.82,
            // and with notSimilarityCount 2 the score is about 85.82.
            double score = (count * 1000.0) / executionTime * doublePenalty;
            // Subtract similarity penalty
            score -= notSimilarityCount;
            // Ensure score doesn't go below 0
            if (score < 0) score = 0;
            new StringBuilder()
                    .append("doTest :: count -> ").append(count)
                    .append(" testDuration -> ").append(executionTime)
                    .append(" notSimilarityCount -> ").append(notSimilarityCount);
            return score;
        } else {
            TestFailHelper.recordFailure(appContext, 30,
                    TestFailHelper.ReasonTypes.Cheat.getType());
        }
        return 0;
    }
}
