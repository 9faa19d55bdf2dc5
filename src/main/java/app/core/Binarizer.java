/*
 * Abstract base that turns a ZXing luminance source into black-and-white data, either one row at a
 * time or as a whole matrix. Subclasses supply the thresholding, and width and height come from
 * the held source.
 */
package app.core;

import com.google.zxing.LuminanceSource;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

import com.google.zxing.NotFoundException;

public abstract class Binarizer {

	public final LuminanceSource source;

	public Binarizer(LuminanceSource source) {
		this.source = source;
	}

	public abstract BitArray getBlackRow(int y, BitArray row) throws NotFoundException;

	public abstract BitMatrix getBlackMatrix() throws NotFoundException;

	public abstract Binarizer createBinarizer(LuminanceSource source);

	public final int getWidth() {
		return source.getWidth();
	}

	public final int getHeight() {
		return source.getHeight();
	}

	public final LuminanceSource getLuminanceSource() {
		return source;
	}
}
