package app.core;

import org.bouncycastle.crypto.CipherParameters;

public class KeyParamsHolder
{
    public KeyParams params;

    /**
     * Throws ClassCastException unless params is a KeyParams.
     */
    public void setParams(CipherParameters params)
    {
        this.params = (KeyParams)params;
    }

    public byte[] exportSecret(CipherParameters uParams)
    {
        PrivateKeyBytes lwpPriv = (PrivateKeyBytes)uParams;


        // Always a fresh 32-byte buffer filled from both parties' key material.
        byte[] buf = new byte[32];
        KeyGenUtil.deriveSecret(buf, params.material, lwpPriv.material);
        return buf;
    }
}
