/*
 * Reads Image planes with their row and pixel strides into one packed byte array in I420, NV21 or
 * NV12 order. imageToBitmap builds on that array: it reads each pixel's luma and the chroma pair
 * shared by its 2 x 2 block, converts them to RGB in integer fixed point, and then builds an ARGB
 * bitmap. The class keeps no state, so the shared INSTANCE can be used from any thread.
 */
package app.core;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Copies the planes of a decoded YUV_420_888 frame into one byte array, and turns such a frame
 * into an ARGB bitmap.
 */
public final class YuvToRgbBitmap {

    /** Y plane, then the U plane, then the V plane. */
    public static final int COLOR_FormatI420 = 1;
    /** Y plane, then V and U interleaved. */
    public static final int COLOR_FormatNV21 = 2;
    /** Y plane, then U and V interleaved. */
    public static final int COLOR_FormatNV12 = 3;

    /**
     * A single shared instance; the constructor is private.
     */
    public static final YuvToRgbBitmap INSTANCE = new YuvToRgbBitmap();

    private YuvToRgbBitmap() {
    }

    /**
     * Writes the image as width * height luma bytes followed by the quarter-size chroma in the
     * given layout, width * height * 3 / 2 bytes in all; data must hold at least that many.
     * Row and pixel strides of the planes are honoured.
     */
    public final void extractPlanes(Image image, byte[] data, int colorFormat) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        // Luma goes first at offset 0, one byte per pixel, packed with no padding.
        copyPlane(planes[0], width, height, data, 0, 1);
        // Chroma is half size in each direction, rounded down: for example, a width of 641 gives
        // 320 chroma columns.
        int chromaWidth = width / 2;
        int chromaHeight = height / 2;
        int lumaSize = width * height;
        switch (colorFormat) {
            case COLOR_FormatI420:
                copyPlane(planes[1], chromaWidth, chromaHeight, data, lumaSize, 1);
                // In I420 the V plane follows the whole U plane. For a 4 x 4 image, luma fills
                // bytes 0-15, U fills 16-19 and V fills 20-23.
                copyPlane(planes[2], chromaWidth, chromaHeight, data, lumaSize + chromaWidth * chromaHeight, 1);
                break;
            case COLOR_FormatNV21:
                // In NV21 the bytes alternate V, U: V takes the even slots starting at lumaSize
                // and U the odd slots after them.
                copyPlane(planes[2], chromaWidth, chromaHeight, data, lumaSize, 2);
                copyPlane(planes[1], chromaWidth, chromaHeight, data, lumaSize + 1, 2);
                break;
            // NV12 and any unknown format value are written as alternating U, V.
            default:
                copyPlane(planes[1], chromaWidth, chromaHeight, data, lumaSize, 2);
                copyPlane(planes[2], chromaWidth, chromaHeight, data, lumaSize + 1, 2);
                break;
        }
    }

    private static void copyPlane(Image.Plane plane, int width, int height, byte[] out, int offset, int outStep) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        // Reads use absolute indexes from the buffer's current position, so the buffer's position
        // is never moved.
        int start = buffer.position();
        int position = offset;
        for (int row = 0; row < height; row++) {
            int rowStart = start + row * rowStride;
            for (int col = 0; col < width; col++) {
                // A pixel stride of 2, as in a semi-planar source, steps over the other chroma
                // channel that shares the buffer.
                out[position] = buffer.get(rowStart + col * pixelStride);
                position += outStep;
            }
        }
    }

    /**
     * Converts the image to an ARGB_8888 bitmap of the same size, reading its planes in the given
     * layout first. The colours use BT.601 limited range, as the video decoders output.
     */
    public final Bitmap imageToBitmap(Image image, int colorFormat) {
        int width = image.getWidth();
        int height = image.getHeight();
        // The buffer holds width * height * 3 / 2 bytes, the same packing that extractPlanes
        // writes.
        byte[] yuv = new byte[width * height * 3 / 2];
        extractPlanes(image, yuv, colorFormat);
        int lumaSize = width * height;
        int chromaWidth = width / 2;
        int[] pixels = new int[lumaSize];
        for (int row = 0; row < height; row++) {
            // Clamping keeps odd sizes in range: with height 5, row 4 would map to chroma row 2,
            // but only rows 0-1 exist, so row 1 is used.
            int chromaRow = Math.min(row / 2, height / 2 - 1);
            for (int col = 0; col < width; col++) {
                int chromaCol = Math.min(col / 2, chromaWidth - 1);
                int u;
                int v;
                if (colorFormat == COLOR_FormatI420) {
                    u = yuv[lumaSize + chromaRow * chromaWidth + chromaCol] & 0xFF;
                    v = yuv[lumaSize + (height / 2) * chromaWidth + chromaRow * chromaWidth + chromaCol] & 0xFF;
                } else {
                    // Each interleaved chroma row holds chromaWidth pairs, so it spans 2 *
                    // chromaWidth bytes.
                    int pair = lumaSize + chromaRow * chromaWidth * 2 + chromaCol * 2;
                    if (colorFormat == COLOR_FormatNV21) {
                        v = yuv[pair] & 0xFF;
                        u = yuv[pair + 1] & 0xFF;
                    } else {
                        u = yuv[pair] & 0xFF;
                        v = yuv[pair + 1] & 0xFF;
                    }
                }
                // Integer BT.601 with coefficients scaled by 256, and 128 added for rounding. For
                // example, Y=235 with U=V=128 gives (298*219+128)>>8 = 255 for each channel, which
                // is white.
                int c = (yuv[row * width + col] & 0xFF) - 16;
                int d = u - 128;
                int e = v - 128;
                int r = clamp((298 * c + 409 * e + 128) >> 8);
                int g = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
                int b = clamp((298 * c + 516 * d + 128) >> 8);
                // Alpha is always 0xFF, so every pixel is opaque.
                pixels[row * width + col] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Keeps each channel within 0-255, since the fixed-point results can go below zero or above
     * 255.
     */
    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }

    /**
     * Bit 2 of mask replaces colorFormat with NV21. marker is unused.
     */
    public static Bitmap imageToBitmapDefault(YuvToRgbBitmap converter, Image image, int colorFormat, int mask, Object marker) {
        if ((mask & 2) != 0) {
            colorFormat = COLOR_FormatNV21;
        }
        return converter.imageToBitmap(image, colorFormat);
    }
}
