package app.core;

import org.bouncycastle.crypto.DSA;

import java.math.BigInteger;

/**
 * Domain parameters that also carry an order.
 */
public interface CurveParams
    extends DSA
{
    /**
     * Returned as BigInteger, so orders beyond long range are representable.
     */
    BigInteger getOrder();
}
