/*
 * Extends the library's Fp point so that add, twice and negate return JacobianPoint objects. Every
 * result keeps a single Z in zs, and no step divides by Z. Affine values are formed only when the
 * library is asked for them, as detach does.
 */
package app.core;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;

/**
 * A point of a prime-field curve in Jacobian coordinates: affine x = X/Z^2, y = Y/Z^3. Addition and
 * doubling are the textbook Jacobian formulas on the curve's field elements, so any field works
 * (PrimeCurve384, BinaryCurve).
 */
public class JacobianPoint extends ECPoint.AbstractFp {
    public JacobianPoint(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    public JacobianPoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    /**
     * Builds a copy with no curve from the affine coordinates, which the library derives from X, Y
     * and Z.
     */
    @Override
    protected ECPoint detach() {
        return new JacobianPoint(null, getAffineXCoord(), getAffineYCoord());
    }

    /**
     * b must be a point whose raw coordinates are Jacobian, with its Z at index 0, because its raw
     * X and Y are combined with Z powers below.
     */
    @Override
    public ECPoint add(ECPoint b) {
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }
        // This is only a reference check. An equal point held in another object reaches the h == 0
        // branch below and is doubled there.
        if (this == b) {
            return twice();
        }
        // u1 and u2 put both x values over the common denominator Z1^2·Z2^2, and s1 and s2 do the
        // same for y with cubes. This lets the two points be compared without an inversion.
        ECFieldElement z1 = zs[0], z2 = b.getZCoord(0);
        ECFieldElement z1Sq = z1.square(), z2Sq = z2.square();
        ECFieldElement u1 = x.multiply(z2Sq), u2 = b.getRawXCoord().multiply(z1Sq);
        ECFieldElement s1 = y.multiply(z2Sq).multiply(z2), s2 = b.getRawYCoord().multiply(z1Sq).multiply(z1);
        ECFieldElement h = u2.subtract(u1), r = s2.subtract(s1);
        if (h.isZero()) {
            // Same x: the same point is doubled, opposite points sum to infinity.
            return r.isZero() ? twice() : curve.getInfinity();
        }
        // With v = U1·H^2, the sum is X3 = R^2 − H^3 − 2v, Y3 = R·(v − X3) − S1·H^3 and Z3 =
        // H·Z1·Z2.
        ECFieldElement hSq = h.square(), hCube = hSq.multiply(h), v = u1.multiply(hSq);
        ECFieldElement x3 = r.square().subtract(hCube).subtract(v.add(v));
        ECFieldElement y3 = r.multiply(v.subtract(x3)).subtract(s1.multiply(hCube));
        ECFieldElement z3 = h.multiply(z1).multiply(z2);
        return new JacobianPoint(curve, x3, y3, new ECFieldElement[]{z3});
    }

    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }
        // A zero y means the tangent is vertical, so doubling gives the point at infinity.
        if (y.isZero()) {
            return curve.getInfinity();
        }
        ECFieldElement z1 = zs[0], ySq = y.square(), xSq = x.square();
        // m = 3x^2 + a z^4
        ECFieldElement m = xSq.add(xSq).add(xSq).add(curve.getA().multiply(z1.square().square()));
        ECFieldElement s = x.multiply(ySq);
        // s + s is 2·X·Y^2, and adding it to itself gives 4·X·Y^2.
        s = s.add(s).add(s.add(s));
        ECFieldElement y4x8 = ySq.square();
        // Three doublings turn Y^4 into 8·Y^4.
        y4x8 = y4x8.add(y4x8);
        y4x8 = y4x8.add(y4x8);
        y4x8 = y4x8.add(y4x8);
        // The double is X3 = m^2 − 2s, Y3 = m·(s − X3) − 8·Y^4 and Z3 = 2·Y·Z1.
        ECFieldElement x3 = m.square().subtract(s.add(s));
        ECFieldElement y3 = m.multiply(s.subtract(x3)).subtract(y4x8);
        ECFieldElement z3 = y.add(y).multiply(z1);
        return new JacobianPoint(curve, x3, y3, new ECFieldElement[]{z3});
    }

    @Override
    public ECPoint negate() {
        // Flipping only Y negates the affine y, since y = Y/Z^3. X and the same zs array are kept.
        return isInfinity() ? this : new JacobianPoint(curve, x, y.negate(), zs);
    }
}
