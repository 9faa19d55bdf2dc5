/*
 * Holds the key and direction set by init, which must be called first, and derives both block
 * sizes from the modulus length in bytes. convertInput turns a byte slice into a number below the
 * modulus, and convertOutput turns a result number back into bytes.
 */
package app.core;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;

/**
 * Block sizes and the byte/number conversions of raw RSA: encryption takes one byte less than the
 * modulus and gives a full modulus-length block; decryption the other way round.
 */
public class RsaCoreEngine {
    public RSAKeyParameters key;
    public boolean forEncryption;

    public void init(boolean forEncryption, RSAKeyParameters key) {
        this.forEncryption = forEncryption;
        this.key = key;
    }

    public int getInputBlockSize() {
        // Rounds the bit length up to whole bytes: a 2048-bit modulus gives 256, so encryption
        // reads 255 bytes and writes 256, and decryption reads 256 and writes 255.
        int bytes = (key.getModulus().bitLength() + 7) / 8;
        return forEncryption ? bytes - 1 : bytes;
    }

    public int getOutputBlockSize() {
        int bytes = (key.getModulus().bitLength() + 7) / 8;
        return forEncryption ? bytes : bytes - 1;
    }

    /** The block as an unsigned number, which must be below the modulus. */
    public BigInteger convertInput(byte[] in, int inOff, int inLen) {
        // Encryption accepts up to inputBlockSize + 1 bytes, the full modulus length, and leaves
        // the rest to the modulus comparison; decryption accepts at most inputBlockSize.
        if (inLen > getInputBlockSize() + 1 || (inLen == getInputBlockSize() + 1 && !forEncryption)) {
            throw new DataLengthException("input too large for RSA cipher.");
        }
        // Signum 1 reads the copied slice as unsigned, so a leading 0x80 byte still gives a
        // positive number.
        BigInteger res = new BigInteger(1, org.bouncycastle.util.Arrays.copyOfRange(in, inOff, inOff + inLen));
        if (res.compareTo(key.getModulus()) >= 0) {
            throw new DataLengthException("input too large for RSA cipher.");
        }
        return res;
    }

    /** Encryption output is padded to the full block; decryption output drops leading zeros. */
    public byte[] convertOutput(BigInteger result) {
        return forEncryption ? BigIntegers.asUnsignedByteArray(getOutputBlockSize(), result) : BigIntegers.asUnsignedByteArray(result);
    }
}
