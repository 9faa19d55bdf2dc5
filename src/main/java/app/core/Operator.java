/*
 * Declares a single-method contract that maps one elliptic-curve point to another.
 */
package app.core;

import org.bouncycastle.math.ec.ECPoint;

public interface Operator
{
    ECPoint transform(ECPoint point);
}
