/*
 * Static helpers for bitmap byte sizes, hex encoding, null-aware equality, hash accumulation and
 * main-thread work. Hash helpers chain by feeding each result back in as the accumulator, starting
 * from 17 and multiplying by 31. Hex encoding of arbitrary bytes goes through one shared 64-char
 * buffer under a lock. Posting and removing UI-thread work share a single Handler on the main
 * looper, created on first use.
 */
package app.core;

import com.bumptech.glide.load.model.Model;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

public final class CommonUtils {
    public static final int HASH_MULTIPLIER = 31;
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    public static final int HASH_SEED = 17;
    @Nullable
    public static volatile Handler mainHandler;
    /**
     * Shared scratch space for toHexString: 64 chars hold the hex of at most 32 bytes, and every
     * caller locks on this array while using it.
     */
    public static final char[] hexBuffer = new char[64];

    /**
     * A null config counts as ARGB_8888 and yields 4. ALPHA_8 keeps the starting 1, and any config
     * not listed, ARGB_8888 included, takes the default of 4.
     */
    public static int getBytesPerPixel(@Nullable Bitmap.Config config) {
        Bitmap.Config effectiveConfig = config == null ? Bitmap.Config.ARGB_8888 : config;
        int bytesPerPixel = 1;
        switch (effectiveConfig) {
            case ALPHA_8:
                break;
            case RGB_565:
            case ARGB_4444:
                bytesPerPixel = 2;
                break;
            case RGBA_F16:
                bytesPerPixel = 8;
                break;
            default:
                bytesPerPixel = 4;
                break;
        }
        return bytesPerPixel;
    }

    public static void assertBackgroundThread() {
        if (!isOnBackgroundThread()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
    }

    public static void assertMainThread() {
        if (!isOnMainThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    public static boolean equalsOrMatches(@Nullable Object first, @Nullable Object second) {
        if (first == null) {
            return second == null;
        }
        // Only the first argument's type is checked, so swapping the arguments can change the
        // result when just one side is a Model.
        if (first instanceof Model) {
            return ((Model) first).isEquivalentTo(second);
        }
        return first.equals(second);
    }

    /**
     * Writes two digits per byte, high nibble first, so byte 0xA5 becomes "a5" at positions 2i and
     * 2i+1. The whole array becomes the string, so hexChars must be exactly twice bytes.length
     * long; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    @NonNull
    public static String bytesToHex(@NonNull byte[] bytes, @NonNull char[] hexChars) {
        for (int index = 0; index < bytes.length; index++) {
            // Masking with 0xff maps negative bytes to 0..255 before the shift, so -1 gives "ff"
            // and not a negative index.
            int value = bytes[index] & 0xff;
            int position = index * 2;
            char[] digits = HEX_DIGITS;
            hexChars[position] = digits[value >>> 4];
            hexChars[position + 1] = digits[value & 0xf];
        }
        return new String(hexChars);
    }

    /**
     * Rejects recycled bitmaps up front with a message giving dimensions and config. If
     * getAllocationByteCount throws NullPointerException, the size falls back to height times
     * bytes per row.
     */
    @TargetApi(19)
    public static int getBitmapByteSize(@NonNull Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap + "["
                    + bitmap.getWidth() + "x" + bitmap.getHeight() + "] " + bitmap.getConfig());
        }
        try {
            return bitmap.getAllocationByteCount();
        } catch (NullPointerException e) {
            return bitmap.getHeight() * bitmap.getRowBytes();
        }
    }

    @NonNull
    public static <T> List<T> getNonNullItems(@NonNull Collection<T> collection) {
        List<T> result = new ArrayList<>(collection.size());
        for (T item : collection) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and the second
     * check inside the lock stops two racing threads from each creating a Handler.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (CommonUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * The result is always 64 chars because the whole shared buffer is returned; 32 bytes fill it
     * exactly, and more than 32 throw ArrayIndexOutOfBoundsException.
     */
    @NonNull
    public static String toHexString(@NonNull byte[] bytes) {
        char[] buffer = hexBuffer;
        synchronized (buffer) {
            return bytesToHex(bytes, buffer);
        }
    }

    public static boolean bothNullOrEqual(@Nullable Object first, @Nullable Object second) {
        return first == null ? second == null : first.equals(second);
    }

    @NonNull
    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<>(size);
    }

    /**
     * Multiplies in int: 100 by 50 in RGB_565 gives 100 × 50 × 2 = 10000 bytes, and very large
     * dimensions overflow.
     */
    public static int computeBitmapByteSize(int width, int height, @Nullable Bitmap.Config config) {
        return width * height * getBytesPerPixel(config);
    }

    @Deprecated
    public static int getSize(@NonNull Bitmap bitmap) {
        return getBitmapByteSize(bitmap);
    }

    /**
     * Hashes the float's raw bit pattern, so 0.0f and -0.0f hash differently.
     */
    public static int hashFloat(float value, int accumulator) {
        return hashInt(Float.floatToIntBits(value), accumulator);
    }

    public static int hashFloat(float value) {
        return hashFloat(value, 17);
    }

    public static int hashInt(int value) {
        return hashInt(value, 17);
    }

    /**
     * One accumulation step: hashInt(5) gives 17 × 31 + 5 = 532, and chaining hashInt(7, 532)
     * gives 532 × 31 + 7 = 16499.
     */
    public static int hashInt(int value, int accumulator) {
        return accumulator * 31 + value;
    }

    public static int hashBoolean(boolean value) {
        return hashBoolean(value, 17);
    }

    public static int hashObject(@Nullable Object object, int accumulator) {
        return hashInt(object == null ? 0 : object.hashCode(), accumulator);
    }

    public static int hashBoolean(boolean value, int accumulator) {
        return hashInt(value ? 1 : 0, accumulator);
    }

    public static void postOnUiThread(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    /**
     * Compares loopers by identity; a thread with no looper gets null and so counts as a
     * background thread.
     */
    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isOnBackgroundThread() {
        return !isOnMainThread();
    }

    /**
     * Accepts any positive size or exactly Integer.MIN_VALUE; zero and every other negative value
     * fail.
     */
    public static boolean isValidDimension(int dimension) {
        return dimension > 0 || dimension == Integer.MIN_VALUE;
    }

    public static boolean isValidDimensions(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }

    public static void removeCallbacksOnUiThread(Runnable runnable) {
        getMainHandler().removeCallbacks(runnable);
    }
}
