/*
 * Carries raw key bytes as a non-private GMSS key parameter set, and getData returns the stored
 * array itself.
 */
package app.core;

public class KeyBytesParameters
    extends org.bouncycastle.pqc.legacy.crypto.gmss.GMSSKeyParameters
{
    public byte[] key;

    public KeyBytesParameters(byte[] key, org.bouncycastle.pqc.legacy.crypto.gmss.GMSSParameters skipParam)
    {
        super(false, skipParam);
        this.key = key;
    }

    public byte[] getData()
    {
        return key;
    }
}
