/*
 * Turns text into a ZXing bit matrix for a requested barcode format by picking the matching ZXing
 * writer and handing it the contents, size and hints. The hint-free entry point forwards to the
 * hinted one with null hints, so both paths share one dispatch. A new writer is built on every
 * call and the class has no fields, so calls share no state.
 */
package app.core;

import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.oned.UPCEWriter;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;

import java.util.Map;

public final class BarcodeEncoder implements BarcodeWriter {
    @Override
    public BitMatrix encodeWithHints(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        Writer writer;
        // Each listed format maps to its own writer; any other format value fails here with
        // IllegalArgumentException before any encoding work.
        switch (format) {
            case EAN_8 -> writer = new EAN8Writer();
            case UPC_E -> writer = new UPCEWriter();
            case EAN_13 -> writer = new EAN13Writer();
            case UPC_A -> writer = new UPCAWriter();
            case QR_CODE -> writer = new QRCodeWriter();
            case CODE_39 -> writer = new Code39Writer();
            case CODE_93 -> writer = new Code93Writer();
            case CODE_128 -> writer = new Code128Writer();
            case ITF -> writer = new ITFWriter();
            case PDF_417 -> writer = new PDF417Writer();
            case CODABAR -> writer = new CodaBarWriter();
            case DATA_MATRIX -> writer = new DataMatrixWriter();
            case AZTEC -> writer = new AztecWriter();
            default ->
                    throw new IllegalArgumentException("No encoder available for format " + format);
        }
        // The same format value is passed on, and writer failures such as contents it cannot
        // encode reach the caller as WriterException.
        return writer.encode(contents, format, width, height, hints);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encodeWithHints(contents, format, width, height, null);
    }
}
