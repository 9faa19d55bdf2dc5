/*
 * Declares a decoder over ZXing bitmaps: decode a BinaryBitmap with or without a hint map, each
 * failing with ZXing's not-found, checksum or format exceptions, plus reset.
 */
package app.core;
import com.google.zxing.Result;

import com.google.zxing.BinaryBitmap;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Map;

public interface BarcodeReader {
    Result decode(BinaryBitmap binaryBitmap) throws NotFoundException, ChecksumException, FormatException;

    Result decodeWithHints(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> map) throws NotFoundException, ChecksumException, FormatException;

    void reset();
}
