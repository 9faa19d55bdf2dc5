/*
 * Reads five digits that follow the start range and builds a five-bit parity pattern from the
 * digits that used G patterns. The table maps that pattern to a check digit, which must equal the
 * weighted digit sum modulo 10, or the read fails. On success the result carries the digits, its
 * two end points and, when parsePrice yields one, a price string.
 */
package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

/**
 * Reads the 5-digit add-on after a UPC/EAN code (a suggested retail price).
 */
public final class UpcEanExtension5Reader {
    /** Parity pattern of the five digits for each check digit 0..9. */
    public static final int[] CHECK_DIGIT_ENCODINGS = {0x18, 0x14, 0x12, 0x11, 0x0C, 0x06, 0x03, 0x0A, 0x09, 0x05};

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
        int parityPattern = 0;
        // If the row ends early, fewer than five digits are read, and the length check rejects
        // them.
        for (int x = 0; x < 5 && rowOffset < end; x++) {
            int bestMatch = UpcEanReader.decodeDigit(row, counters, rowOffset, UpcEanReader.L_AND_G_PATTERNS);
            // bestMatch % 10 gives the digit for both the L indices (0 to 9) and the G indices (10
            // to 19).
            result.append((char) ('0' + bestMatch % 10));
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // The first digit sets bit 4 and the fifth sets bit 0, so the bits read left to
                // right like the digits.
                parityPattern |= 1 << (4 - x);
            }
            if (x != 4) {
                // Skip the separator between digits.
                rowOffset = row.getNextUnset(row.getNextSet(rowOffset));
            }
        }
        if (result.length() != 5) {
            throw NotFoundException.getNotFoundInstance();
        }
        int checkDigit = -1;
        // A pattern that matches no table entry leaves checkDigit at -1, and the check below
        // fails.
        for (int d = 0; d < 10; d++) {
            if (parityPattern == CHECK_DIGIT_ENCODINGS[d]) {
                checkDigit = d;
            }
        }
        String text = result.toString();
        int sum = 0;
        for (int i = 0; i < 5; i++) {
            // Digits at even positions weigh 3, the others 9.
            sum += (text.charAt(i) - '0') * (i % 2 == 0 ? 3 : 9);
        }
        // Example: "51234" gives 15 + 9 + 6 + 27 + 12 = 69, so the parity pattern must be the
        // table entry at index 9.
        if (checkDigit < 0 || sum % 10 != checkDigit) {
            throw NotFoundException.getNotFoundInstance();
        }
        Result extension = new Result(text, null,
                new ResultPoint[]{
                    new ResultPoint((extensionStartRange[0] + extensionStartRange[1]) / 2.0f, rowNumber),
                    new ResultPoint(rowOffset, rowNumber)},
                BarcodeFormat.UPC_EAN_EXTENSION);
        String price = parsePrice(text);
        if (price != null) {
            extension.putMetadata(ResultMetadataType.SUGGESTED_PRICE, price);
        }
        return extension;
    }

    /** First digit: 0 pounds, 5 dollars, 9 special values; the other four are the amount in cents. */
    public static String parsePrice(String raw) {
        String currency;
        switch (raw.charAt(0)) {
            case '0':
                currency = "£";
                break;
            case '5':
                currency = "$";
                break;
            case '9':
                switch (raw) {
                    case "90000":
                        // null means no price, so decodeRow adds no price metadata.
                        return null;
                    case "99991":
                        return "0.00";
                    case "99990":
                        return "Used";
                }
                // Other values that start with 9 fall through as a plain amount with no currency
                // sign, and so does any first digit except 0, 5 and 9.
                currency = "";
                break;
            default:
                currency = "";
                break;
        }
        // The first digit is dropped: "51234" gives amount 1234, printed as "$12.34", while an
        // amount of 1205 prints as "12.05" because cents under 10 get a leading zero.
        int amount = Integer.parseInt(raw.substring(1));
        int cents = amount % 100;
        return currency + (amount / 100) + '.' + (cents < 10 ? "0" + cents : String.valueOf(cents));
    }
}
