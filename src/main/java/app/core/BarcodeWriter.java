/*
 * Contract for encoding text as a barcode of a chosen ZXing format into a bit matrix of given
 * size, with optional encode hints.
 */
package app.core;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.Map;

public interface BarcodeWriter {

    BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException;

    BitMatrix encodeWithHints(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException;

}
