/*
 * Adapts zxing's QRCodeReader to the BarcodeReader interface: every call goes straight to the one
 * wrapped reader, so its state is shared between calls and reset clears it before the next image.
 */
package app.core;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Map;

/**
 * Reads QR codes for the QR test: a BarcodeReader that hands each image to zxing's QR reader.
 */
public final class QrCodeReader implements BarcodeReader {
    public final QRCodeReader reader = new QRCodeReader();

    @Override
    public Result decode(BinaryBitmap binaryBitmap) throws NotFoundException, ChecksumException, FormatException {
        // Without hints zxing uses its defaults; a missing code, a failed checksum or a bad format
        // reaches the caller as the declared exception.
        return reader.decode(binaryBitmap);
    }

    @Override
    public Result decodeWithHints(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> map) throws NotFoundException, ChecksumException, FormatException {
        return reader.decode(binaryBitmap, map);
    }

    @Override
    public void reset() {
        reader.reset();
    }
}
