/*
 * Exposes comb-method scalar multiplication through BigIntOperator: modPow(point, k) returns
 * multiply(point, k), the point added to itself k times on its curve.
 */
package app.core;

import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;

import java.math.BigInteger;

/**
 * Multiplies a curve point by a scalar with BouncyCastle's fixed-point comb; modPow is the same
 * product under the name its callers use.
 */
public class DeterministicKCalculator extends FixedPointCombMultiplier implements BigIntOperator {
    @Override
    public ECPoint modPow(ECPoint point, BigInteger exponent) {
        return multiply(point, exponent);
    }
}
