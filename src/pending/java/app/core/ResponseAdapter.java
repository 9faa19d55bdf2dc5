package app.core;

public class ResponseAdapter
    extends BlockCipherMac
{
    public ResponseAdapter(BlockCipher2 cipher)
    {
        super(cipher);
    }

    public ResponseAdapter(
        BlockCipher2 cipher,
        int         macSize)
    {
        super(cipher, macSize);
    }

    /**
     * Has an empty body, so the given parameters are never applied here.
     */
    @Override
    public void init(CipherParameters params)
    {
    }
}
