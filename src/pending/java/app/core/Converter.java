package app.core;

import org.bouncycastle.crypto.CipherParameters;

public interface Converter {
    /**
     * Parameters arrive through dispatch; convert maps a PointInput to an ECPoint2.
     */
    void dispatch(CipherParameters parameters);

    ECPoint2 convert(PointInput input);
}
