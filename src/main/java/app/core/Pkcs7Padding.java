/*
 * Implements PKCS7 block padding. addPadding fills the tail of a block with copies of the pad
 * length, and padCount reads that length back from the last byte and checks every pad byte.
 */
package app.core;
import org.bouncycastle.crypto.paddings.BlockCipherPadding;

import java.security.SecureRandom;

import org.bouncycastle.crypto.InvalidCipherTextException;

public class Pkcs7Padding implements BlockCipherPadding {
    public Pkcs7Padding() {
    }

    /**
     * The padding is deterministic, so the random source is ignored.
     */
    @Override
    public void init(SecureRandom secureRandom) throws IllegalArgumentException {
    }

    @Override
    public String getPaddingName() {
        return "PKCS7";
    }

    @Override
    public int addPadding(byte[] data, int offset) {
        // For a 16-byte block with offset 13, three bytes of value 3 are written and 3 is
        // returned.
        int pad = (byte) (data.length - offset);

        while (offset < data.length) {
            data[offset] = (byte) pad;

            offset++;
        }

        return pad;
    }

    @Override
    public int padCount(byte[] bytes) throws InvalidCipherTextException {
        // The last byte is read as unsigned. A length of 0, or one longer than the block, marks
        // the padding invalid.
        int padLength = bytes[bytes.length - 1] & 0xff;
        byte
                pad = (byte) padLength;

        int countA = padLength == 0 | padLength > bytes.length ? 1 : 0;

        // Check every trailing pad byte without branching on its position
        for (int i = 0; i < bytes.length; i++) {
            // For a block ending 03 03 03, each of the last three positions must equal 3; any
            // mismatch sets the flag, which is checked only after the loop.
            int countB = bytes.length - i <= padLength ? 1 : 0;
            countA |= countB & (bytes[i] != pad ? 1 : 0);
        }

        if (countA != 0) {
            throw new InvalidCipherTextException("pad block corrupted");
        }


        return padLength;
    }

}
