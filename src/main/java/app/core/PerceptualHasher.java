/*
 * Computes a 64-bit perceptual hash of a bitmap and compares hashes by Hamming distance. compute
 * scales the image to 32 by 32 and turns it into gray ARGB pixels. It then applies a 2D DCT as
 * D·X·Dᵀ, keeps the 8 by 8 low-frequency corner, and sets one bit per coefficient above the mean.
 * INSTANCE holds no state, and each helper returns new arrays. toGrayscalePixels recycles the
 * bitmap it reads.
 */
package app.core;

import androidx.annotation.Nullable;
import kotlin.jvm.JvmStatic;
import org.jetbrains.annotations.NotNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import java.io.IOException;

public final class PerceptualHasher
{
    @NotNull
    public static final PerceptualHasher INSTANCE;
    
    static {
        INSTANCE = new PerceptualHasher();
    }
    
    @JvmStatic
    public static final long compute(@Nullable final Bitmap bitmap, final boolean recycle) throws IOException {
        return PerceptualHasher.INSTANCE.computeHash(PerceptualHasher.INSTANCE.dctBlock64(PerceptualHasher.INSTANCE.toGrayscalePixels(PerceptualHasher.INSTANCE.scaleBitmap(bitmap, recycle, 32.0f), 32), 32));
    }
    
    // One bit per coefficient: set when the coefficient lies above the mean
    public final long computeHash(final double[] values) {
        double sum = 0.0;
        for (int length = values.length, i = 0; i < length; ++i) {
            sum += values[i];
        }
        // With 64 values, bit i reflects values[i]; an empty array gives a NaN mean and hash 0.
        final double mean = sum / values.length;
        long bit = 1L;
        long hash = 0L;
        for (final double value : values) {
            // Strict comparison: a value equal to the mean leaves its bit clear.
            if (value > mean) {
                hash |= bit;
            }
            bit <<= 1;
        }
        return hash;
    }
    
    // Keeps the top-left 8x8 low-frequency block of the transform
    public final double[] dctBlock64(final int[] pixels, final int size) {
        // Needs a size of at least 8. The first 8 coefficients of row i land at block[i*8] onward,
        // so block[0] holds the DC term.
        final double[][] coefficients = this.dct2d(pixels, size);
        final double[] block = new double[64];
        for (int i = 0; i < 8; ++i) {
            System.arraycopy(coefficients[i], 0, block, i * 8, 8);
        }
        return block;
    }
    
    public final double[][] dct2d(final int[] pixels, final int size) {
        final double[][] matrix = new double[size][];
        for (int i = 0; i < size; ++i) {
            matrix[i] = new double[size];
        }
        for (int j = 0; j < size; ++j) {
            for (int k = 0; k < size; ++k) {
                // The packed ARGB int is used as is. Gray level g gives g*65793 - 16777216, which
                // is linear in g, so the constant only shifts the DC coefficient.
                matrix[j][k] = pixels[j * size + k];
            }
        }
        final double[][] dctMatrix = this.createDctMatrix(size);
        return this.multiply(this.multiply(dctMatrix, matrix, size), this.transpose(dctMatrix, size), size);
    }
    
    public final double[][] createDctMatrix(final int size) {
        final double[][] matrix = new double[size][];
        for (int i = 0; i < size; ++i) {
            matrix[i] = new double[size];
        }
        final double length = size;
        // Row 0 uses sqrt(1/N) and the other rows use sqrt(2/N), giving each row unit length; for
        // N = 32 these are about 0.177 and 0.25.
        final double sqrt = Math.sqrt(1.0 / length);
        final double sqrt2 = Math.sqrt(2.0 / length);
        for (int j = 0; j < size; ++j) {
            matrix[0][j] = sqrt;
        }
        for (int k = 1; k < size; ++k) {
            for (int l = 0; l < size; ++l) {
                // For k = 1, l = 0 and N = 32 this is 0.25 * cos(pi/64), about 0.2497.
                matrix[k][l] = sqrt2 * Math.cos(3.141592653589793 * k * (l + 0.5) / size);
            }
        }
        return matrix;
    }
    
    public final double[][] multiply(final double[][] left, final double[][] right, final int size) {
        final double[][] result = new double[size][];
        for (int i = 0; i < size; ++i) {
            result[i] = new double[size];
        }
        // Plain triple loop, O(size^3); only the first size rows and columns of each operand are
        // read.
        for (int j = 0; j < size; ++j) {
            for (int k = 0; k < size; ++k) {
                double sum = 0.0;
                for (int l = 0; l < size; ++l) {
                    sum += left[j][l] * right[l][k];
                }
                result[j][k] = sum;
            }
        }
        return result;
    }
    
    // Integer luminance approximation; the weights sum to 128
    public final int grayValue(final int color) {
        // White gives 255*128 >> 7 = 255; pure red gives 255*38 >> 7 = 75.
        return (Color.red(color) * 38 + Color.green(color) * 75 + Color.blue(color) * 15 >> 7);
    }
    
    public final int[] toGrayscalePixels(final Bitmap bitmap, final int size) {
        final int count = size * size;
        final int[] pixels = new int[count];
        // Reads the top-left size by size block with a row stride of size, so the bitmap must be
        // at least that large.
        bitmap.getPixels(pixels, 0, size, 0, 0, size, size);
        bitmap.recycle();
        for (int i = 0; i < count; ++i) {
            final int gray = this.grayValue(pixels[i]);
            // Stores each level back as an opaque gray color, not as a plain 0 to 255 value.
            pixels[i] = Color.rgb(gray, gray, gray);
        }
        return pixels;
    }
    
    public final Bitmap scaleBitmap(final Bitmap bitmap, final boolean recycle, final float target) throws IOException {
        if (bitmap == null) {
            throw new IOException("invalid image");
        }
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        if (width == 0 || height == 0) {
            throw new IOException("invalid image");
        }
        final Matrix matrix = new Matrix();
        // Separate x and y factors map any aspect ratio to target by target; 640 by 480 with a
        // target of 32 scales by 0.05 and about 0.0667.
        matrix.postScale(target / width, target / height);
        final Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        if (recycle) {
            bitmap.recycle();
        } else if (scaled == bitmap) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        return scaled;
    }
    
    @JvmStatic
    public static final int hammingDistance(final long first, final long second) {
        // Counts differing bits, from 0 to 64; 0b1010 and 0b0110 differ in 2.
        return Long.bitCount(first ^ second);
    }
    
    public final double[][] transpose(final double[][] matrix, final int size) {
        final double[][] result = new double[size][];
        for (int i = 0; i < size; ++i) {
            result[i] = new double[size];
        }
        for (int j = 0; j < size; ++j) {
            for (int k = 0; k < size; ++k) {
                result[j][k] = matrix[k][j];
            }
        }
        return result;
    }
    
    // Default-argument bridges: a set bit in mask selects the default value
    public static long compute$default(final Bitmap bitmap, final boolean recycle, final int mask, final Object marker) throws IOException {
        // Only mask bit 2 is checked, and it defaults recycle to false.
        return compute(bitmap, (mask & 2) != 0 ? false : recycle);
    }
    
    public static int[] toGrayscalePixels$default(final PerceptualHasher hasher, final Bitmap bitmap, final int size, final int mask, final Object marker) {
        // Mask bit 2 defaults size to 32.
        return hasher.toGrayscalePixels(bitmap, (mask & 2) != 0 ? 32 : size);
    }
    
    public static Bitmap scaleBitmap$default(final PerceptualHasher hasher, final Bitmap bitmap, final boolean recycle, final float target, final int mask, final Object marker) throws IOException {
        // Mask bit 4 defaults target to 32.0F; recycle is always passed through.
        return hasher.scaleBitmap(bitmap, recycle, (mask & 4) != 0 ? 32.0F : target);
    }
}
