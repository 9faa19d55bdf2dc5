/*
 * Encodes a known text as a 200×200 QR matrix, turns it into black and white ARGB pixels, and
 * decodes it twice with the app's reader. The first decode uses the pure-barcode hint and the
 * second uses no hints.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

import org.junit.Test;

/** The QR decode: a code drawn by BarcodeEncoder is read back by QrCodeReader, as the QR test reads its images. */
public class QrCodeReaderTest {
    @Test
    public void decodesTheTextOfAnEncodedQrCode() throws Exception {
        BitMatrix matrix = new BarcodeEncoder().encode("benchmark-qr-42", BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Set modules become 0xFF000000, opaque black, and clear ones become 0xFFFFFFFF,
                // opaque white.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels)));
        QrCodeReader reader = new QrCodeReader();
        assertEquals("benchmark-qr-42", reader.decodeWithHints(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
        // Cleared between the decodes, so the second, hint-free decode starts with no state left
        // from the first.
        reader.reset();
        assertEquals("benchmark-qr-42", reader.decode(image).getText());
    }
}
