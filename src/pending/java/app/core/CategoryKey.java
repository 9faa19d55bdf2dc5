package app.core;

public final class CategoryKey
    extends c3
{
    public byte[] keyBytes;
    public int keySize;

    /**
     * Base constructor.
     *
     * @param keySize category for the key.
     * @param keyBytes the key data.
     */
    public CategoryKey(int keySize, byte[] keyBytes)
    {
        super(true);

        if (keyBytes.length != ka3.OooO0O0(keySize))
        {
            throw new IllegalArgumentException("invalid key size for security category");
        }
        this.keySize = keySize;
        this.keyBytes = l2.OooOOOo(keyBytes);
    }

    public final byte[] getKeyBytes()
    {
        return l2.OooOOOo(keyBytes);
    }

    public final int getKeySize()
    {
        return keySize;
    }
}
