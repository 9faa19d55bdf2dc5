package app.core;

/**
 * Holds the key, tag size, nonce and useIv flag for AEAD initialisation.
 */
public final class AeadParameters
    implements CipherParameters
{
    public final ByteString2 key;
    public final int macSize;
    public final byte[] nonce;
    public final boolean useIv;

    public AeadParameters(ByteString2 key, int macSize, byte[] nonce)
    {
        this(key, macSize, nonce, false);
    }

    public AeadParameters(ByteString2 key, int macSize, byte[] nonce, boolean useIv)
    {
        this.key = key;
        this.macSize = macSize;
        // The nonce passes through ByteArrays.copyOf both when stored and when read.
        this.nonce = ByteArrays.copyOf(nonce);
        this.useIv = useIv;
    }

    public ByteString2 getKey()
    {
        return key;
    }

    public int getMacSize()
    {
        return macSize;
    }

    public byte[] getNonce()
    {
        return ByteArrays.copyOf(nonce);
    }

    public boolean isUseIv()
    {
        return useIv;
    }
}
