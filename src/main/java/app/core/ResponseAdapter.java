/*
 * Block-cipher MAC whose constructors pass straight to BlockCipherMac. init is overridden to do
 * nothing, so parameters given to it are ignored and the cipher is not initialised through that
 * call.
 */
package app.core;
import org.bouncycastle.crypto.BlockCipher;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.macs.BlockCipherMac;

public class ResponseAdapter
    extends BlockCipherMac
{
    public ResponseAdapter(BlockCipher cipher)
    {
        super(cipher);
    }

    public ResponseAdapter(
        BlockCipher cipher,
        int         macSize)
    {
        super(cipher, macSize);
    }

    @Override
    public void init(CipherParameters params)
    {
    }
}
