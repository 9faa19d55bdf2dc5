/*
 * Holds a NewHope private key and derives a 32-byte shared secret from it and a peer's NewHope
 * public key. setParams must run before exportSecret, which reads the stored key.
 */
package app.core;
import org.bouncycastle.pqc.crypto.newhope.NHPublicKeyParameters;
import org.bouncycastle.pqc.crypto.newhope.NHPrivateKeyParameters;

import org.bouncycastle.crypto.CipherParameters;

public class KeyParamsHolder
{
    public NHPrivateKeyParameters params;

    /**
     * Throws ClassCastException unless params is a NHPrivateKeyParameters.
     */
    public void setParams(CipherParameters params)
    {
        this.params = (NHPrivateKeyParameters)params;
    }

    public byte[] exportSecret(CipherParameters uParams)
    {
        // Any argument that is not NHPublicKeyParameters throws ClassCastException here.
        NHPublicKeyParameters lwpPriv = (NHPublicKeyParameters)uParams;


        // A fresh 32-byte buffer is made for each call, passed to deriveSecret and then returned.
        byte[] buf = new byte[32];
        NewHopeAgreement.deriveSecret(buf, params.getSecData(), lwpPriv.getPubData());
        return buf;
    }
}
