/*
 * Single-method contract that maps an ECPoint and a BigInteger exponent to an ECPoint.
 */
package app.core;

import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

public interface BigIntOperator {
    ECPoint modPow(ECPoint point, BigInteger exponent);
}
