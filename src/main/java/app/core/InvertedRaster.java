/*
 * Wraps a zxing LuminanceSource and reports each luminance as 255 minus the original, so dark
 * marks read as light ones. Crop and rotations are delegated and the results rewrapped, so they
 * stay inverted, while invert unwraps back to the delegate.
 */
package app.core;

import com.google.zxing.LuminanceSource;

public final class InvertedRaster extends LuminanceSource {
    public final LuminanceSource delegate;

    public InvertedRaster(LuminanceSource luminanceSource) {
        super(luminanceSource.getWidth(), luminanceSource.getHeight());
        this.delegate = luminanceSource;
    }

    @Override
    public byte[] getMatrix() {
        byte[] pixels = this.delegate.getMatrix();
        // Writes into a fresh array of width*height bytes, leaving the delegate's matrix
        // untouched.
        int size = getWidth() * getHeight();
        byte[] inverted = new byte[size];
        for (int i = 0; i < size; ++i) {
            // The & 255 reads the signed byte as 0..255 first; for example 16 becomes 239.
            inverted[i] = (byte)(255 - (pixels[i] & 255));
        }
        return inverted;
    }

    @Override
    public byte[] getRow(int index, byte[] row) {
        // Unlike getMatrix, the row is inverted in place in whatever array the delegate returns,
        // which may be the caller's row buffer.
        row = this.delegate.getRow(index, row);
        int width = getWidth();
        for (index = 0; index < width; ++index) {
            row[index] = (byte)(255 - (row[index] & 255));
        }
        return row;
    }

    @Override
    public LuminanceSource rotateCounterClockwise() {
        return new InvertedRaster(this.delegate.rotateCounterClockwise());
    }

    @Override
    public LuminanceSource crop(int left, int top, int width, int height) {
        return new InvertedRaster(this.delegate.crop(left, top, width, height));
    }

    @Override
    public LuminanceSource invert() {
        // Inverting twice restores the original values, so the delegate is returned instead of a
        // second wrapper.
        return this.delegate;
    }

    @Override
    public boolean isCropSupported() {
        return this.delegate.isCropSupported();
    }

    @Override
    public boolean isRotateSupported() {
        return this.delegate.isRotateSupported();
    }

    @Override
    public LuminanceSource rotateCounterClockwise45() {
        return new InvertedRaster(this.delegate.rotateCounterClockwise45());
    }
}
