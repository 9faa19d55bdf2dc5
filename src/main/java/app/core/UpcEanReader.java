/*
 * decodeRow drives the read of one row. It finds a start guard with white space before it, lets
 * the subclass decode the digits into a reused buffer, finds the end guard and the white space
 * after it, and then checks the length and the checksum. The static helpers measure runs of bars
 * and spaces and score them against width patterns: the first guard within limits is taken, and
 * for a digit the pattern with the lowest variance is taken. An add-on is then tried after the end
 * guard, and its text, metadata and points are merged only when it decodes.
 */
package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.OneDReader;

import java.util.Map;

/**
 * The UPC/EAN row reader that EAN13Reader builds on: guard patterns, digit patterns and the
 * standard checksum. Subclasses decode the digits between the guards.
 */
public abstract class UpcEanReader extends OneDReader {
    /**
     * These limits are passed to OneDReader's patternMatchVariance: a single width off by more
     * than the individual limit rejects a pattern, and a pattern is accepted only when its overall
     * score stays under the average limit.
     */
    public static final float MAX_AVG_VARIANCE = 0.48f;
    public static final float MAX_INDIVIDUAL_VARIANCE = 0.7f;

    /** Start/end guard: bar, space, bar. */
    public static final int[] START_END_PATTERN = {1, 1, 1};
    /** Middle guard: space, bar, space, bar, space. */
    public static final int[] MIDDLE_PATTERN = {1, 1, 1, 1, 1};

    /** The widths of the odd-parity (L) digit patterns 0..9. */
    public static final int[][] L_PATTERNS = {
        {3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2},
        {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}
    };

    /** L patterns 0..9 followed by the even-parity (G) patterns 10..19, the L widths reversed. */
    public static final int[][] L_AND_G_PATTERNS = new int[20][];

    static {
        // Entries 0 to 9 share the L arrays themselves, while entries 10 to 19 are new reversed
        // copies: L 0 {3,2,1,1} gives G 10 {1,1,2,3}.
        System.arraycopy(L_PATTERNS, 0, L_AND_G_PATTERNS, 0, 10);
        for (int i = 10; i < 20; i++) {
            int[] widths = L_PATTERNS[i - 10];
            int[] reversed = new int[widths.length];
            for (int j = 0; j < widths.length; j++) {
                reversed[j] = widths[widths.length - j - 1];
            }
            L_AND_G_PATTERNS[i] = reversed;
        }
    }

    /**
     * Every decodeRow call reuses this buffer and clears it at the start, so its content lasts
     * only until the next call.
     */
    public final StringBuilder decodeRowStringBuffer = new StringBuilder(20);
    public final BarcodeDecoder extensionReader = new BarcodeDecoder();

    public abstract BarcodeFormat getBarcodeFormat();

    public abstract int decodeMiddle(BitArray row, int[] startRange, StringBuilder result) throws NotFoundException;

    public static int[] findStartGuardPattern(BitArray row) throws NotFoundException {
        int nextStart = 0;
        while (true) {
            // A candidate that fails restarts the search at its own end; when no guard remains,
            // the NotFoundException from findGuardPattern ends the loop.
            int[] startRange = findGuardPattern(row, nextStart, false, START_END_PATTERN);
            int start = startRange[0];
            nextStart = startRange[1];
            // The quiet zone before the start guard is at least as wide as the guard.
            int quietStart = start - (nextStart - start);
            // Example: a guard at 10..13 has width 3, so pixels 7 to 9 must all be white; a guard
            // that starts closer to the left edge than its own width is skipped.
            if (quietStart >= 0 && row.isRange(quietStart, start, false)) {
                return startRange;
            }
        }
    }

    @Override
    public Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException {
        int[] startGuardRange = findStartGuardPattern(row);
        StringBuilder result = decodeRowStringBuffer;
        result.setLength(0);
        // decodeMiddle returns the offset where the search for the end guard begins.
        int endStart = decodeMiddle(row, startGuardRange, result);
        int[] endRange = findGuardPattern(row, endStart, false, START_END_PATTERN);
        int end = endRange[1];
        // The white space after the end guard must be as wide as the guard and must lie inside the
        // row.
        int quietEnd = end + (end - endRange[0]);
        if (quietEnd >= row.getSize() || !row.isRange(end, quietEnd, false)) {
            throw NotFoundException.getNotFoundInstance();
        }
        String text = result.toString();
        // Fewer than eight digits is reported as a format error, before any checksum is computed.
        if (text.length() < 8) {
            throw FormatException.getFormatInstance();
        }
        if (!checkStandardChecksum(text)) {
            throw ChecksumException.getChecksumInstance();
        }
        // The two result points are the centers of the start guard and the end guard.
        float left = (startGuardRange[1] + startGuardRange[0]) / 2.0f;
        float right = (endRange[1] + endRange[0]) / 2.0f;
        Result decoded = new Result(text, null,
                new ResultPoint[]{new ResultPoint(left, rowNumber), new ResultPoint(right, rowNumber)},
                getBarcodeFormat());
        try {
            // The add-on search starts right after the end guard, and a failure only means the
            // main result is returned without add-on data.
            Result extension = extensionReader.decode(rowNumber, row, endRange[1]);
            decoded.putMetadata(ResultMetadataType.UPC_EAN_EXTENSION, extension.getText());
            decoded.putAllMetadata(extension.getResultMetadata());
            decoded.addResultPoints(extension.getResultPoints());
        } catch (ReaderException ignored) {
            // No 2- or 5-digit extension after the code.
        }
        return decoded;
    }

    /** The last digit is the check digit of the others: odd positions from the right weigh 3. */
    public static boolean checkStandardChecksum(CharSequence s) throws FormatException {
        int length = s.length();
        if (length == 0) {
            return false;
        }
        int sum = 0;
        // Walks from the digit next to the check digit toward the left. Example "96385074": 7×3 +
        // 0 + 5×3 + 8 + 3×3 + 6 + 9×3 = 86, and (1000 − 86) % 10 = 4 matches the last digit.
        for (int i = length - 2; i >= 0; i--) {
            int digit = s.charAt(i) - '0';
            // Any non-digit among the weighted characters is a format error, not a checksum
            // mismatch.
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += ((length - 2 - i) % 2 == 0) ? digit * 3 : digit;
        }
        // (1000 - sum) % 10 is the amount that brings sum up to a multiple of ten; a last
        // character that is not a digit gives -1 from Character.digit, so the check fails.
        return (1000 - sum) % 10 == Character.digit(s.charAt(length - 1), 10);
    }

    /**
     * Finds the bars and spaces of pattern at or after rowOffset; returns its start and end.
     */
    public static int[] findGuardPattern(BitArray row, int rowOffset, boolean whiteFirst, int[] pattern)
            throws NotFoundException {
        int[] counters = new int[pattern.length];
        int width = row.getSize();
        // Skips to the first pixel of the pattern's first color, so pixels of the other color
        // before it are not counted.
        rowOffset = whiteFirst ? row.getNextUnset(rowOffset) : row.getNextSet(rowOffset);
        int counterPosition = 0;
        int patternStart = rowOffset;
        int patternLength = pattern.length;
        boolean isWhite = whiteFirst;
        for (int x = rowOffset; x < width; x++) {
            // A pixel of the expected color extends the current run; a change of color either
            // moves to the next counter or, once every counter is filled, tests the window against
            // the pattern.
            if (row.get(x) != isWhite) {
                counters[counterPosition]++;
            } else {
                if (counterPosition == patternLength - 1) {
                    if (patternMatchVariance(counters, pattern, MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE) {
                        // The end returned is x, the first pixel after the pattern.
                        return new int[]{patternStart, x};
                    }
                    // Slides the window by one bar and one space, so it still starts on the same
                    // color: for a three-wide pattern, counters [a,b,c] become [c,1,0] and
                    // patternStart moves on by a+b.
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        // Reaching the end of the row without a match means there is no guard at or after
        // rowOffset.
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Reads the four widths at rowOffset into counters and returns the index of the pattern
     * that matches them best.
     */
    public static int decodeDigit(BitArray row, int[] counters, int rowOffset, int[][] patterns)
            throws NotFoundException {
        // OneDReader's recordPattern fills counters with the widths of the runs that start at
        // rowOffset, and throws NotFoundException if the row ends first.
        recordPattern(row, rowOffset, counters);
        float bestVariance = MAX_AVG_VARIANCE;
        int bestMatch = -1;
        for (int i = 0; i < patterns.length; i++) {
            float variance = patternMatchVariance(counters, patterns[i], MAX_INDIVIDUAL_VARIANCE);
            // The strict comparison keeps the earlier index when two patterns tie, and it accepts
            // only variances below MAX_AVG_VARIANCE.
            if (variance < bestVariance) {
                bestVariance = variance;
                bestMatch = i;
            }
        }
        // bestMatch stays -1 when no pattern scored under the limit, so the digit is reported as
        // not found.
        if (bestMatch >= 0) {
            return bestMatch;
        }
        throw NotFoundException.getNotFoundInstance();
    }
}
