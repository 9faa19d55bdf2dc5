/*
 * Packs the values of a list of CharacterPair objects into a BitArray of 12-bit big-endian fields.
 * The first pair contributes only its right value, and its left value is never read. Each later
 * pair contributes its left value, then its right value when one is present.
 */
package app.core;

import com.google.zxing.common.BitArray;

import java.util.List;

public final class HeaderBitsEncoder {
    public static BitArray encode(List<CharacterPair> list) {
        // Example: three pairs whose last right value is null give size 5, charCount 4 and 48
        // bits. The list must not be empty and its first pair needs a right value, or these calls
        // throw.
        int size = (list.size() << 1) - 1;
        int charCount = list.get(list.size() - 1).getRight() == null ? size - 1 : size;
        BitArray bitArray = new BitArray(charCount * 12);
        int bitIndex = 0;
        int firstValue = list.get(0).getRight().getValue();
        // Only bits 11 down to 0 are copied, so any higher bits of a value are dropped.
        for (int bit = 11; bit >= 0; bit--) {
            if ((firstValue & (1 << bit)) != 0) {
                bitArray.set(bitIndex);
            }
            bitIndex++;
        }
        for (int index = 1; index < list.size(); index++) {
            CharacterPair pair = list.get(index);
            int leftValue = pair.getLeft().getValue();
            for (int bit = 11; bit >= 0; bit--) {
                if ((leftValue & (1 << bit)) != 0) {
                    bitArray.set(bitIndex);
                }
                bitIndex++;
            }
            if (pair.getRight() != null) {
                int rightValue = pair.getRight().getValue();
                for (int bit = 11; bit >= 0; bit--) {
                    if ((rightValue & (1 << bit)) != 0) {
                        bitArray.set(bitIndex);
                    }
                    bitIndex++;
                }
            }
        }
        return bitArray;
    }
}
