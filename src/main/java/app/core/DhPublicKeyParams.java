/*
 * Holds a GOST 3410 public key value y with its domain parameters; the false passed to the
 * superclass marks the key as public, not private.
 */
package app.core;
import org.bouncycastle.crypto.params.GOST3410Parameters;
import org.bouncycastle.crypto.params.GOST3410KeyParameters;

import java.math.BigInteger;

public class DhPublicKeyParams extends GOST3410KeyParameters {
    public BigInteger y;

    public DhPublicKeyParams(BigInteger bigInteger, GOST3410Parameters params) {
        super(false, params);
        y = bigInteger;
    }

    public BigInteger getY() {
        return y;
    }
}
