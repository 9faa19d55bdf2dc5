/*
 * Decodes two digits that start where the given start range ends, and records which of them used
 * the G patterns. The digits are accepted only when that parity equals the number modulo 4. The
 * shared counters array is zeroed and reused on every call. The result spans from the middle of
 * the start range to the end of the last digit, and it carries the number as issue-number
 * metadata.
 */
package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

/**
 * Reads the 2-digit add-on after a UPC/EAN code (an issue number).
 */
public final class UpcEanExtension2Reader {
    public final int[] decodeMiddleCounters = new int[4];

    public Result decodeRow(int rowNumber, BitArray row, int[] extensionStartRange) throws NotFoundException {
        StringBuilder result = new StringBuilder();
        int[] counters = decodeMiddleCounters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.getSize();
        int rowOffset = extensionStartRange[1];
        int parity = 0;
        // If the row ends first, fewer than two digits are read, and the length check below
        // rejects the result.
        for (int x = 0; x < 2 && rowOffset < end; x++) {
            int bestMatch = UpcEanReader.decodeDigit(row, counters, rowOffset, UpcEanReader.L_AND_G_PATTERNS);
            // Indices 10 to 19 are the G patterns, so bestMatch % 10 is the digit for either
            // parity.
            result.append((char) ('0' + bestMatch % 10));
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // The first digit sets bit 1 and the second sets bit 0: "34" read as G then L
                // gives parity 2, and 34 % 4 is 2.
                parity |= 1 << (1 - x);
            }
            if (x != 1) {
                // Moves over the separator's space and bar to the first pixel of the next digit.
                rowOffset = row.getNextUnset(row.getNextSet(rowOffset));
            }
        }
        // The parity of the two digits encodes their value modulo 4.
        if (result.length() != 2 || Integer.parseInt(result.toString()) % 4 != parity) {
            throw NotFoundException.getNotFoundInstance();
        }
        String text = result.toString();
        Result extension = new Result(text, null,
                new ResultPoint[]{
                    new ResultPoint((extensionStartRange[0] + extensionStartRange[1]) / 2.0f, rowNumber),
                    new ResultPoint(rowOffset, rowNumber)},
                BarcodeFormat.UPC_EAN_EXTENSION);
        // Leading zeros are lost here: "05" is stored as 5.
        extension.putMetadata(ResultMetadataType.ISSUE_NUMBER, Integer.valueOf(text));
        return extension;
    }
}
