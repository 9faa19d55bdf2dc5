/*
 * Bundles a key, a MAC size, a nonce and a useIv flag into one immutable CipherParameters value.
 * All fields are public and final, and the getters hand back the values fixed at construction.
 */
package app.core;
import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.crypto.CipherParameters;

public final class AeadParameters
    implements CipherParameters
{
    public final KeyParameter key;
    public final int macSize;
    public final byte[] nonce;
    public final boolean useIv;

    public AeadParameters(KeyParameter key, int macSize, byte[] nonce)
    {
        this(key, macSize, nonce, false);
    }

    /**
     * useIv and macSize are stored exactly as given, with no range check; the three-argument
     * constructor passes false for useIv.
     */
    public AeadParameters(KeyParameter key, int macSize, byte[] nonce, boolean useIv)
    {
        this.key = key;
        this.macSize = macSize;
        // The nonce passes through org.bouncycastle.util.Arrays.copyOf both when stored and when read.
        this.nonce = org.bouncycastle.util.Arrays.clone(nonce);
        this.useIv = useIv;
    }

    public KeyParameter getKey()
    {
        return key;
    }

    public int getMacSize()
    {
        return macSize;
    }

    public byte[] getNonce()
    {
        return org.bouncycastle.util.Arrays.clone(nonce);
    }

    public boolean isUseIv()
    {
        return useIv;
    }
}
