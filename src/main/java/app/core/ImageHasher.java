/*
 * Computes a 64-bit perceptual hash of a bitmap. computeHash scales the image to 32 by 32 and
 * turns each pixel gray. It then takes a 2-D DCT, keeps the top-left 8 by 8 low-frequency block,
 * and sets one bit for each coefficient above that block's mean. hammingDistance compares two
 * hashes by counting the bits that differ. toGrayscalePixels recycles the bitmap it reads, so the
 * scaled bitmap cannot be used after it. The static ...Default helpers fill in default arguments
 * when a mask bit is set.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import java.io.IOException;

public final class ImageHasher {


    @NotNull
    public static final ImageHasher INSTANCE = new ImageHasher();

    public final int luminance(int color) {
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;
        // The weights 38, 75 and 15 sum to 128, so the shift by 7 divides by 128 and keeps the
        // result in 0..255; e.g. white, 255 in each channel, gives (255*128)>>7 = 255.
        return (red * 38 + green * 75 + blue * 15) >> 7;
    }

    public final double[][] createDctMatrix(int n) {
        double[][] matrix = new double[n][n];
        double coefficient;
        double scale;

        // Row 0 is a constant sqrt(1/n) and the other rows are cosines scaled by sqrt(2/n), which
        // makes the matrix orthonormal; for n = 32 that is about 0.177 and exactly 0.25.
        coefficient = Math.sqrt(1.0 / n);
        scale = Math.sqrt(2.0 / n);

        for (int i = 0; i < n; i++) {
            matrix[0][i] = coefficient;
        }

        for (int i = 1; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // Row i samples a cosine of frequency i at the pixel centres j + 0.5.
                matrix[i][j] = Math.cos(i * Math.PI * (j + 0.5) / n) * scale;
            }
        }
        return matrix;
    }

    public final double[][] transpose(double[][] matrix, int n) {
        double[][] transposedMatrix = new double[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                transposedMatrix[i][j] = matrix[j][i];
            }
        }
        return transposedMatrix;
    }

    /**
     * A plain triple loop over square n by n inputs; n = 32 costs 32768 multiply-adds per call.
     */
    public final double[][] multiplyMatrices(double[][] matrix1, double[][] matrix2, int n) {
        double[][] result = new double[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                double sum = 0;
                for (int k = 0; k < n; k++) {
                    sum += matrix1[i][k] * matrix2[k][j];
                }
                result[i][j] = sum;
            }
        }
        return result;
    }

    /**
     * Forms D·P·Dᵀ, the separable 2-D DCT: the left product transforms the columns and the right
     * product the rows. pixels must hold at least n*n values in row-major order.
     */
    public final double[][] computeDct(int[] pixels, int n) {
        double[][] dctMatrix = createDctMatrix(n);
        double[][] transposedDctMatrix = transpose(dctMatrix, n);

        double[][] subPixels = new double[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                subPixels[i][j] = (double) pixels[i * n + j];
            }
        }

        double[][] temp = multiplyMatrices(dctMatrix, subPixels, n);
        return multiplyMatrices(temp, transposedDctMatrix, n);
    }

    public final double[] computeLowFrequencyCoefficients(int[] pixels, int n) {
        double[][] dctResult = computeDct(pixels, n);

        // Only the first 8 rows and 8 columns are kept, so n must be at least 8; row i fills slots
        // i*8 to i*8+7.
        double[] lowFreqCoeffs = new double[8 * 8];
        for (int i = 0; i < 8; i++) {
            System.arraycopy(dctResult[i], 0, lowFreqCoeffs, i * 8, 8);
        }

        return lowFreqCoeffs;
    }

    /**
     * The threshold is the arithmetic mean of all coefficients, including the DC term at index 0.
     * Coefficient i sets bit i, so 64 inputs fill the long exactly. An empty array never enters
     * the loop and returns 0.
     */
    public final long medianHash(double[] coefficients) {
        double rgbAvg = 0.0;
        for (double coeff : coefficients) {
            rgbAvg += coeff;

        }
        rgbAvg /= coefficients.length;
        long res = 0L;
        long bit = 1L;
        for (int i = 0, limit = coefficients.length; i < limit; i++, bit <<= 1) {
            if (coefficients[i] > rgbAvg) {
                res = res | bit;
            }
        }
        return res;
    }

    /**
     * Mask bit 2 replaces z with false, so the source is not recycled; obj is ignored.
     */
    public static long computeHashDefault(ImageHasher imageHasher, Bitmap bitmap, boolean z, int i, Object obj) throws IOException {
        if ((i & 2) != 0) {
            z = false;
        }
        return imageHasher.computeHash(bitmap, z);
    }

    /**
     * Mask bit 2 replaces i with the default side length 32.
     */
    public static int[] toGrayscalePixelsDefault(ImageHasher imageHasher, Bitmap bitmap, int i, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            i = 32;
        }
        return imageHasher.toGrayscalePixels(bitmap, i);
    }

    /**
     * Mask bit 4 replaces f with the default target size 32.
     */
    public static Bitmap scaleBitmapDefault(ImageHasher imageHasher, Bitmap bitmap, boolean z, float f, int i, Object obj) throws IOException {
        if ((i & 4) != 0) {
            f = 32.0f;
        }
        return imageHasher.scaleBitmap(bitmap, z, f);
    }

    public final int[] toGrayscalePixels(Bitmap bitmap, int n) {
        int[] pixels = new int[n * n];
        // Reads the top-left n by n block with stride n, so the bitmap must be at least n on each
        // side. The bitmap is recycled right after the read, and the caller must not use it again.
        bitmap.getPixels(pixels, 0, n, 0, 0, n, n);
        bitmap.recycle();

        for (int i = 0, limit = pixels.length; i < limit; i++) {
            int avg = luminance(pixels[i]);
            // Each pixel becomes an opaque gray whose R, G and B all equal its luminance.
            pixels[i] = Color.rgb(avg, avg, avg);
        }
        return pixels;
    }

    public final Bitmap scaleBitmap(Bitmap bitmap, boolean bl, float f) throws IOException {
        if (bitmap == null) {
            throw new IOException("invalid image");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if ((width == 0) || (height == 0)) {
            throw new IOException("invalid image");
        }
        Matrix matrix = new Matrix();
        // Separate x and y factors stretch any aspect ratio to about f by f; e.g. a 640x480 image
        // with f = 32 is scaled by 0.05 and about 0.0667.
        float f2 = f / width;
        float f3 = f / height;
        matrix.postScale(f2, f3);
        // filter false turns off bilinear filtering while scaling.
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        // The source is recycled only when bl is set, and only after the scaled copy exists.
        if (bl) {
            bitmap.recycle();
        }
        Intrinsics.checkNotNullExpressionValue(bitmap2, "bitmap");
        Bitmap scaledBitmap = bitmap2;
        return scaledBitmap;
    }

    public final long computeHash(@org.jetbrains.annotations.Nullable Bitmap bitmap, boolean bl) throws IOException {
        // 32 must match the size passed to toGrayscalePixels and computeLowFrequencyCoefficients,
        // because each step assumes a 32 by 32 image.
        Bitmap scaledBitmap = scaleBitmap(bitmap, bl, 32);
        int[] grayscalePixels = toGrayscalePixels(scaledBitmap, 32);

        double[] lowFreqCoeffs = computeLowFrequencyCoefficients(grayscalePixels, 32);

        return medianHash(lowFreqCoeffs);
    }

    public final int hammingDistance(long j, long j2) {
        // XOR leaves a 1 wherever the hashes differ; e.g. 0b1010 and 0b0110 differ in 2 bits.
        return Long.bitCount(j ^ j2);
    }
}
