package app.core;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.ec.ECPair;
import org.bouncycastle.math.ec.ECPoint;

public interface Converter {
    /**
     * Parameters arrive through dispatch; convert maps an ECPair to an ECPoint.
     */
    void dispatch(CipherParameters parameters);

    ECPoint convert(ECPair input);
}
