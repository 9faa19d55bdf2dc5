/*
 * Draws codes with zxing's writers and feeds them back to the app's reader classes in this
 * package. One test encodes an EAN-13 number into a 300 by 40 bit matrix and decodes a single
 * pixel row with EAN13Reader.decodeRow. The other paints a QR code as light modules on a dark
 * field, builds an RGB luminance source from those pixels and reads it through InvertedRaster, a
 * HybridBinarizer and QrCodeReader.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.EAN13Writer;

import java.util.Collections;

import org.junit.Test;

/** The QR reader's copies: EAN13Reader reads a bar code row drawn here; InvertedRaster lets QrCodeReader read a code drawn light on dark. */
public class UpcEanReaderTest {
    @Test
    public void ean13ReaderDecodesARowOfADrawnCode() throws Exception {
        BitMatrix matrix = new EAN13Writer().encode("5901234123457", BarcodeFormat.EAN_13, 300, 40);
        // Row 20 is the middle of the 40 pixel drawing; a one-dimensional code is the same in
        // every row, so one row carries the whole number.
        BitArray row = matrix.getRow(20, null);
        Result result = new EAN13Reader().decodeRow(20, row, null);
        assertEquals("5901234123457", result.getText());
        assertEquals(BarcodeFormat.EAN_13, result.getBarcodeFormat());
    }

    @Test
    public void invertedRasterReadsALightOnDarkQrCode() throws Exception {
        BitMatrix matrix = new BarcodeEncoder().encode("inverted-qr-7", BarcodeFormat.QR_CODE, 200, 200);
        // One int per pixel in row-major order: index y * width + x.
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Modules light, background dark: the reverse of a printed code.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFFFFFFFF : 0xFF000000;
            }
        }
        RGBLuminanceSource source = new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels);
        // InvertedRaster wraps the luminance source ahead of the binarizer, which is where the
        // light-on-dark pixels must be turned round for the reader to find the code.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new InvertedRaster(source)));
        QrCodeReader reader = new QrCodeReader();
        // PURE_BARCODE tells the reader that the image holds only the code, unrotated and
        // unskewed, which the drawn bitmap meets.
        assertEquals("inverted-qr-7", reader.decodeWithHints(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
    }
}
