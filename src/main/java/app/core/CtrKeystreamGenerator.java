/*
 * Derives keystream blocks by hashing a counter with the given digest, then advances the counter
 * by adding that hash to it and incrementing it, both as little-endian numbers. The counter array
 * is changed in place, so callers pass the same array on each call.
 */
package app.core;

public class CtrKeystreamGenerator {
    public org.bouncycastle.crypto.Digest digest;

    public CtrKeystreamGenerator(org.bouncycastle.crypto.Digest hash) {
        this.digest = hash;
    }

    // adds input to counter as little-endian numbers
    public final void addWithCarry(byte[] counter, byte[] input) {
        // The carry out of the last byte is dropped, so sums wrap modulo 2^(8·length), and input
        // must be at least counter.length bytes long.
        int carry = 0;
        for (int i = 0; i < counter.length; ++i) {
            int sum = (counter[i] & 0xFF) + (input[i] & 0xFF) + carry;
            counter[i] = (byte) sum;
            // Example: 0xFF + 0x02 = 0x101 stores 0x01 and carries 1 to the next byte.
            carry = sum >> 8;
        }
    }

    // increments counter as a little-endian number
    public final void incrementCounter(byte[] counter) {
        int carry = 1;
        for (int i = 0; i < counter.length; ++i) {
            int sum = (counter[i] & 0xFF) + carry;
            counter[i] = (byte) sum;
            carry = sum >> 8;
        }
    }

    public byte[] processCounterBlock(byte[] counter) {
        byte[] keystreamBlock = new byte[counter.length];
        digest.update(counter, 0, counter.length);
        byte[] hashOutput = new byte[digest.getDigestSize()];
        digest.doFinal(hashOutput, 0);
        // Feeding the hash back into the counter makes each later block depend on this one; the
        // returned block is digest-sized, not counter-sized.
        addWithCarry(counter, hashOutput);
        incrementCounter(counter);
        return hashOutput;
    }
}
