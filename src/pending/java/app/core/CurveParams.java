package app.core;

import org.bouncycastle.asn1.x9.DomainParameters;

import java.math.BigInteger;

/**
 * Domain parameters that also carry an order.
 */
public interface CurveParams
    extends DomainParameters
{
    /**
     * Returned as BigInteger, so orders beyond long range are representable.
     */
    BigInteger getOrder();
}
