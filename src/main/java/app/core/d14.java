/*
 * Declares a signer-style contract: one method takes a forSigning flag and CipherParameters,
 * update overloads feed bytes, one method returns bytes and one checks a signature.
 */
package app.core;
import org.bouncycastle.crypto.CipherParameters;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.DataLengthException;

public interface d14
{
    public void OooO00o(
        boolean          forSigning,
        CipherParameters param);

    public void update(
        byte    input);

    public void update(
        byte[]  input,
        int     inOff,
        int     length);

    void OooO0OO();

    public byte[] OooO0o()
        throws CryptoException, DataLengthException;

    public boolean OooO0o0(
        byte[]  signature);
}
