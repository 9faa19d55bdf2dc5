/*
 * Declares a stream cipher: set it up with init, transform byte ranges or single bytes, reset it,
 * and report its name.
 */
package app.core;

import org.bouncycastle.crypto.CipherParameters;

import org.bouncycastle.crypto.DataLengthException;

public interface StreamCipher
{
    void init(boolean forEncryption, CipherParameters params)
        throws IllegalArgumentException;

    int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff)
        throws DataLengthException;

    void reset();

    String getAlgorithmName();

    byte returnByte(byte in);
}
