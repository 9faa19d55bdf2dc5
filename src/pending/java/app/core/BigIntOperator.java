package app.core;

import java.math.BigInteger;

public interface BigIntOperator {
    /**
     * The exponent is a BigInteger, so values beyond the long range are accepted.
     */
    ECPoint2 modPow(ECPoint2 point, BigInteger exponent);
}
