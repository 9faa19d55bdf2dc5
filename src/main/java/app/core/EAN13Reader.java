/*
 * Decodes the twelve digits between an EAN-13 row's start and end guards. Six left digits are
 * matched against L and G patterns, and their mix of G choices fixes the implied first digit.
 * After the centre guard come six L-pattern right digits. The method returns the offset the end
 * guard search must start from.
 */
package app.core;

import com.google.zxing.common.BitArray;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;

public final class EAN13Reader extends UpcEanReader {
    public final int[] decodeMiddleCounters = new int[4];

    /**
     * Indexed by first digit, each value is a six-bit mask whose bit 5 is the first left digit,
     * set when that digit was G-encoded; for example 11 (001011) yields first digit 1.
     */
    public static final int[] FIRST_DIGIT_ENCODINGS = new int[]{0, 11, 13, 14, 19, 25, 28, 21, 22, 26};

    public static void determineFirstDigit(StringBuilder result, int parityPattern) throws NotFoundException {
        for (int i = 0; i < 10; i++) {
            if (parityPattern == FIRST_DIGIT_ENCODINGS[i]) {
                result.insert(0, (char) (i + 48));
                return;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.EAN_13;
    }

    @Override
    public int decodeMiddle(BitArray row, int[] startRange, StringBuilder result) throws NotFoundException {
        int[] counters = this.decodeMiddleCounters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.getSize();
        int rowOffset = startRange[1];
        int parityPattern = 0;
        int x;
        for (x = 0; x < 6 && rowOffset < end; x++) {
            int bestMatch = decodeDigit(row, counters, rowOffset, L_AND_G_PATTERNS);
            // G matches come back as 10 to 19, so taking the value mod 10 gives the digit and the
            // test below records its parity.
            result.append((char) ((bestMatch % 10) + 48));
            for (int counter : counters) {
                rowOffset += counter;
            }
            // 解码为G编码的数字记入奇偶模式，用于推出第一位数字
            if (bestMatch >= 10)
                parityPattern |= 1 << 5 - x;
        }
        determineFirstDigit(result, parityPattern);
        // Element 1 of the found centre guard range is its end, where the right half starts.
        rowOffset = findGuardPattern(row, rowOffset, true, MIDDLE_PATTERN)[1];
        for (x = 0; x < 6 && rowOffset < end; x++) {
            result.append((char) (decodeDigit(row, counters, rowOffset, L_PATTERNS) + 48));
            for (int counter : counters)
                rowOffset += counter;
        }
        return rowOffset;
    }
}
