package app.core;

import com.google.zxing.LuminanceSource;

public final class InvertedRaster extends LuminanceSource {
    public final LuminanceSource delegate;

    public InvertedRaster(LuminanceSource luminanceSource) {
        // Width and height are taken once from the delegate.
        super(luminanceSource.getWidth(), luminanceSource.getHeight());
        this.delegate = luminanceSource;
    }

    @Override
    public byte[] getPixels() {
        byte[] pixels = this.delegate.getPixels();
        // Reads width × height entries from the delegate's array and returns a new array.
        int size = getWidth() * getHeight();
        byte[] inverted = new byte[size];
        for (int i = 0; i < size; ++i) {
            // Masking reads the signed byte as 0..255, e.g. byte −1 (255) becomes 0 and 0 becomes
            // byte −1.
            inverted[i] = (byte)(255 - (pixels[i] & 255));
        }
        return inverted;
    }

    @Override
    public byte[] getRow(int index, byte[] row) {
        // Inverts in place the array the delegate returns; only the first width entries change.
        row = this.delegate.getRow(index, row);
        int width = getWidth();
        for (index = 0; index < width; ++index) {
            row[index] = (byte)(255 - (row[index] & 255));
        }
        return row;
    }

    @Override
    public LuminanceSource transpose() {
        // Transforms go to the delegate and are wrapped again, so the result stays inverted.
        return new InvertedRaster(this.delegate.transpose());
    }

    @Override
    public LuminanceSource crop(int left, int top, int width, int height) {
        return new InvertedRaster(this.delegate.crop(left, top, width, height));
    }

    @Override
    public LuminanceSource getDelegate() {
        return this.delegate;
    }

    @Override
    public boolean isReversed() {
        return this.delegate.isReversed();
    }

    @Override
    public boolean isMutable() {
        return this.delegate.isMutable();
    }

    @Override
    public LuminanceSource mirror() {
        return new InvertedRaster(this.delegate.mirror());
    }
}
