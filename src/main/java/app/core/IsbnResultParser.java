package app.core;

import com.google.zxing.client.result.ResultParser;
import com.google.zxing.Result;

import com.google.zxing.BarcodeFormat;

/**
 * Parses a result that encodes an ISBN, which is an EAN-encoded
 * 13-digit number. */
public final class IsbnResultParser extends ResultParser {

    /**
     * Returns null unless the result is EAN-13, has 13 characters and starts with 978 or 979. Only
     * these checks are made.
     */
    @Override
    public IsbnParsedResult parse(Result result) {
        BarcodeFormat format = result.getBarcodeFormat();
        if (format != BarcodeFormat.EAN_13) {
            // ISBN barcodes must be EAN_13
            return null;
        }
        String rawText = ResultParser.getMassagedText(result);
        int length = rawText.length();
        if (length != 13) {
            return null;
        }
        if (!rawText.startsWith("978") && !rawText.startsWith("979")) {
            return null;
        }
        return new IsbnParsedResult(rawText);
    }

}
