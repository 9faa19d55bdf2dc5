/*
 * Runs a WebP decoding benchmark on a raw resource image. computeScore reads the resource and
 * checks its MD5 against the expected value for its resolution. It then decodes the image,
 * re-encodes it to WebP at quality 100, and decodes that byte array over and over, timing each
 * decode after the first. Each decoded frame is compared with the source by perceptual hash, and
 * the source is rotated and re-encoded at intervals so the input keeps changing. The score is
 * decodes per second over a run longer than five seconds, minus the number of dissimilar frames;
 * an MD5 mismatch or an early stop records a failure and scores zero.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Build;

import com.module.benchmark.test.TestFailHelper;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Objects;

public final class WebpDecoding {
    public final Context context;
    /**
     * Shared by all instances; it stays null if MD5 is unavailable, and computeMd5 then yields an
     * empty string.
     */
    public static MessageDigest md5Digest;
    /**
     * Expected decoded size for each test resolution; a decoded frame of any other size ends the
     * loop.
     */
    public static final Point point720p = new Point(1280, 720);
    public static final Point point1440p = new Point(2560, 1440);
    /**
     * Expected MD5 of the raw resource bytes for each resolution; a mismatch fails the test before
     * any timing.
     */
    public static final String md5For720p = "9034abafbd5d3cbde3ddb0c9296d055d";
    public static final String md5For1440p = "cbd6f6aa97af0a6155f54ed36e4d2014";
    public static final Companion Companion = new Companion();
    public static final String TAG = WebpDecoding.class.getSimpleName();
    /**
     * Lowercase lookup table used by toHexString.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    static {
        MessageDigest digest = null;
        try {
            // Any failure here is swallowed and leaves the digest null.
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
        }
        md5Digest = digest;
    }
    
    public WebpDecoding(android.content.Context context) {
        this.context = context;
    }
    
    /**
     * Encodes to WebP at quality 100 and returns an empty array if compression throws.
     */
    public final byte[] bitmapToBytes(android.graphics.Bitmap src) {
        byte[] bytes;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // API 30 deprecated the WEBP format constant in favor of WEBP_LOSSY, so the constant
            // is chosen by SDK level.
            if (Build.VERSION.SDK_INT >= 30) {
                src.compress(Bitmap.CompressFormat.WEBP_LOSSY, 100, bos);
            } else {
                src.compress(Bitmap.CompressFormat.WEBP, 100, bos);
            }
            bos.flush();
            bos.close();
            bytes = bos.toByteArray();
            new StringBuilder().append("bitmapToBytes ::").append(bytes.length);
        } catch (Exception e) {
            bytes = new byte[0];
        }
        return bytes;
    }
    
    /**
     * Writes the same WebP encoding to a private app file named newPath; any error is ignored.
     */
    public final void saveBitmap(android.graphics.Bitmap src, java.lang.String newPath) {
        try {
            BufferedOutputStream bos = new BufferedOutputStream(context.openFileOutput(newPath, Context.MODE_PRIVATE));
            if (Build.VERSION.SDK_INT >= 30) {
                src.compress(Bitmap.CompressFormat.WEBP_LOSSY, 100, bos);
            } else {
                src.compress(Bitmap.CompressFormat.WEBP, 100, bos);
            }
            bos.flush();
            bos.close();
        } catch (Exception e) {
        }
    }
    
    /**
     * 反复解码测试图片并计算得分
     *
     * @param rawId 测试图片的原始资源ID
     * @return 测试结果
     */
    public final app.core.WebpDecoding.WebpResult computeScore(int rawId) {
        WebpResult result = new WebpResult();
        byte[] data = openRawResource(rawId);
        double score;
        if (data != null) {
            Point targetSize = point720p;
            int rotateInterval = 15;
            String expectedMd5 = md5For720p;
            int tolerance;
            // Any resource other than webp_1440p, unknown ids included, uses the 720p size and
            // hash, zero tolerance and a rotation every 15 iterations; 1440p allows hash distance
            // 1 and rotates every 5.
            if (rawId == R.raw.webp_720p || rawId != R.raw.webp_1440p) {
                tolerance = 0;
            } else {
                targetSize = point1440p;
                expectedMd5 = md5For1440p;
                tolerance = 1;
                rotateInterval = 5;
            }
            String md5 = computeMd5(data);
            new StringBuilder().append("checkMd5 -> ").append(md5);
            double testScore;
            if (Objects.equals(md5, expectedMd5)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // Mutability is needed because each decoded bitmap is fed back through inBitmap
                // for reuse.
                options.inMutable = true;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inJustDecodeBounds = false;
                Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // The zero-degree pass runs the source through the same rotate-and-scale path that
                // later rotations use.
                Bitmap rotated = rotateBitmap(source, 0.0F);
                byte[] encoded = bitmapToBytes(rotated);
                // Fallback hash, kept if hashing throws.
                long sourceHash = 1229782938247303441L;
                try {
                    sourceHash = PerceptualHasher.compute(rotated, false);
                } catch (IOException e) {
                }
                new StringBuilder().append("sourceHash::").append(sourceHash);
                // Starting at the tolerance means maxDistance only grows once a frame goes past
                // it.
                int maxDistance = tolerance;
                int count = 0;
                int notSimilarityCount = 0;
                double testDuration = 0.0;
                // Runs until more than five seconds of decode time have built up, or until a frame
                // fails the hash or size check.
                while (true) {
                    long start = System.nanoTime();
                    Bitmap decoded = BitmapFactory.decodeByteArray(encoded, 0, encoded.length, options);
                    long end = System.nanoTime();
                    // 第一次解码不计入耗时
                    if (count != 0) {
                        // Nanoseconds converted to milliseconds.
                        testDuration += (end - start) / 1000.0 / 1000.0;
                    }
                    // Passing the last decoded bitmap as inBitmap lets the next decode write into
                    // its memory instead of allocating new memory.
                    options.inBitmap = decoded;
                    long testHash = 0L;
                    try {
                        testHash = PerceptualHasher.compute(decoded, false);
                    } catch (IOException e) {
                    }
                    new StringBuilder().append("testHash::").append(sourceHash);
                    int distance = PerceptualHasher.hammingDistance(sourceHash, testHash);
                    new StringBuilder().append("hammingDistance::").append(distance);
                    // Counts every dissimilar frame; each one lowers the final score by one.
                    if (distance > tolerance) {
                        notSimilarityCount++;
                    }
                    if (distance > maxDistance) {
                        maxDistance = distance;
                    }
                    if (maxDistance > tolerance) {
                        new StringBuilder().append("notSimilarity::").append(maxDistance);
                        new StringBuilder().append("notSimilarityCount::").append(notSimilarityCount);
                    }
                    // A hash distance above 3 or a wrong size stops the loop early. testDuration
                    // is then at most 5000 ms, so the run is recorded as a failure.
                    if (maxDistance > 3 || decoded.getWidth() != targetSize.x || decoded.getHeight() != targetSize.y) {
                        break;
                    }
                    // 每隔若干次旋转源图并重新编码
                    if (count % rotateInterval == 0) {
                        // Rotates the zero-degree copy, not the previous rotation, by (count+1)*5
                        // degrees: count 0 gives 5 degrees and count 15 gives 80 at 720p. The new
                        // hash becomes the reference for later frames.
                        Bitmap rotatedNext = rotateBitmap(rotated, (count + 1) * 5);
                        encoded = bitmapToBytes(rotatedNext);
                        sourceHash = 1229782938247303441L;
                        try {
                            sourceHash = PerceptualHasher.compute(rotatedNext, true);
                        } catch (IOException e) {
                        }
                    }
                    // This check comes after the iteration's work, so the loop ends on the first
                    // iteration whose total time passes 5000 ms.
                    if (testDuration > 5000.0) {
                        break;
                    }
                    count++;
                }
                System.gc();
                if (testDuration > 5000.0) {
                    new StringBuilder().append("doTest :: count -> ").append(count).append(" testDuration -> ").append(testDuration)
                            .append(" notSimilarityCount -> ").append(notSimilarityCount);
                    // count equals the number of timed decodes, because the first decode is
                    // untimed and the breaking iteration skips the increment. For example, 500
                    // decodes in 5001 ms with 2 dissimilar frames score 500*1000/5001 - 2, about
                    // 97.98.
                    testScore = count * 1000.0 / testDuration - notSimilarityCount;
                } else {
                    // An early stop is recorded with the same reason as an MD5 mismatch.
                    TestFailHelper.recordFailure(context, 33, TestFailHelper.ReasonTypes.Cheat.getType());
                    testScore = 0.0;
                }
            } else {
                TestFailHelper.recordFailure(context, 33, TestFailHelper.ReasonTypes.Cheat.getType());
                testScore = 0.0;
            }
            score = testScore;
        } else {
            // A resource that could not be read scores zero without recording a failure.
            score = 0.0;
        }
        result.setScore(score);
        return result;
    }
    
    /**
     * Returns null for null input and an empty string when no digest is available.
     */
    public final java.lang.String computeMd5(byte[] data) {
        String md5 = null;
        if (data != null) {
            MessageDigest digest = md5Digest;
            if (digest != null) {
                digest.update(data);
            }
            MessageDigest currentDigest = md5Digest;
            // digest() also resets the shared instance, so the next call starts from an empty
            // digest.
            md5 = toHexString(currentDigest != null ? currentDigest.digest() : null);
        }
        return md5;
    }
    
    /**
     * 旋转Bitmap
     *
     * @param source 源图
     * @param angle 角度
     * @return Bitmap
     */
    public final android.graphics.Bitmap rotateBitmap(android.graphics.Bitmap source, float angle) {
        Bitmap scaleBitmap;
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle, source.getWidth() / 2.0F, source.getHeight() / 2.0F);
            Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.postScale((float) source.getWidth() / rotated.getWidth(),
                    (float) source.getHeight() / rotated.getHeight());
            scaleBitmap = Bitmap.createBitmap(rotated, 0, 0, rotated.getWidth(), rotated.getHeight(), scaleMatrix, false);
            // The intermediate bitmap is released at once; only the scaled one is returned.
            if (!rotated.isRecycled()) {
                rotated.recycle();
            }
        } catch (Exception e) {
            scaleBitmap = source;
        }
        return scaleBitmap;
    }
    
    /**
     * Reads the raw resource in full, 4 KB at a time; returns null if opening or reading fails.
     */
    public final byte[] openRawResource(int resId) {
        byte[] bytes = null;
        try {
            InputStream input = context.getResources().openRawResource(resId);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            input.close();
            output.close();
            return output.toByteArray();
        } catch (Exception e) {
        }
        return bytes;
    }
    
    public final java.lang.String toHexString(byte[] bytes) {
        String hex;
        if (bytes != null) {
            // Two characters per byte, high nibble first: the byte 0x3A becomes "3a".
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                char[] digits = HEX_DIGITS;
                builder.append(digits[(b & 0xf0) >> 4]);
                builder.append(digits[b & 0xf]);
            }
            hex = builder.toString();
        } else {
            hex = null;
        }
        return hex == null ? "" : hex;
    }
    
    /**
     * Holds a score and an optional bitmap; computeScore sets only the score and leaves the bitmap
     * null.
     */
    public static final class WebpResult {
        public double score;
        public Bitmap bitmap;
        
        public WebpResult(double score, 
        android.graphics.Bitmap bitmap) {
            this.score = score;
            this.bitmap = bitmap;
        }
        
        /**
         * The component and copy methods mirror a Kotlin data class's destructuring and copy.
         */
        public final double component1() {
            return score;
        }
        
        public final android.graphics.Bitmap component2() {
            return bitmap;
        }
        
        public final app.core.WebpDecoding.WebpResult copy(double score, 
        android.graphics.Bitmap bitmap) {
            return new WebpResult(score, bitmap);
        }
        
        public final double getScore() {
            return score;
        }
        
        public final void setScore(double p0) {
            score = p0;
        }
        
        public final android.graphics.Bitmap getBitmap() {
            return bitmap;
        }
        
        public final void setBitmap(
        android.graphics.Bitmap p0) {
            bitmap = p0;
        }
        
        public WebpResult() {
            this(0.0, null);
        }
        
        @Override
        public boolean equals(
        java.lang.Object p0) {
            if (this == p0) {
                return true;
            }
            if (!(p0 instanceof WebpResult)) {
                return false;
            }
            WebpResult other = (WebpResult) p0;
            // Double.compare treats NaN as equal to itself and tells 0.0 from -0.0, unlike ==.
            if (Double.compare(score, other.score) != 0) {
                return false;
            }
            if (!Objects.equals(bitmap, other.bitmap)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            // Combines the score hash with the bitmap hash using factor 31; a null bitmap adds 0.
            int result = Double.hashCode(score) * 31;
            Bitmap current = bitmap;
            return result + (current == null ? 0 : current.hashCode());
        }
        
        @Override
        public java.lang.String toString() {
            return "WebpResult(score=" + score + ", bitmap=" + bitmap + ")";
        }
    }
    
    public static final class Companion {
        
        public Companion() {
        }
    }
}
