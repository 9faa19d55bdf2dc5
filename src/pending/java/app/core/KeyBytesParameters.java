package app.core;

public class KeyBytesParameters
    extends KeyParameters
{
    public byte[] key;

    public KeyBytesParameters(byte[] key, ParameterSet skipParam)
    {
        super(false, skipParam);
        this.key = key;
    }

    /**
     * Returns the stored array itself, so changes by the caller alter this key.
     */
    public byte[] getData()
    {
        return key;
    }
}
