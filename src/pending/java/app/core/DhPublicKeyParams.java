package app.core;

import java.math.BigInteger;

/**
 * Holds the public value y together with its key generation parameters.
 */
public class DhPublicKeyParams extends KeyParams {
    public BigInteger y;

    public DhPublicKeyParams(BigInteger bigInteger, Gost3410KeyGenParams params) {
        super(false, params);
        y = bigInteger;
    }

    public BigInteger getY() {
        return y;
    }
}
