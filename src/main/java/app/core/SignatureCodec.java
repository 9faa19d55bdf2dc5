/*
 * Declares conversion between a signature byte encoding and BigInteger values, given n.
 */
package app.core;

import java.io.IOException;
import java.math.BigInteger;

public interface SignatureCodec {
    BigInteger[] decodeSignature(BigInteger n, byte[] encoding) throws IOException;

    byte[] encodeSignature(BigInteger n, BigInteger r, BigInteger s) throws IOException;
}
