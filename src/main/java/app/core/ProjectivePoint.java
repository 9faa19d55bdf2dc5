/*
 * Implements the point group law for elliptic curves over binary fields on top of Bouncy Castle's
 * ECPoint.AbstractF2m, with each point holding x, a raw y and a single z coordinate. add, twice
 * and twicePlus combine these stored coordinates directly and build new points, calling on one
 * another for special cases: twicePlus uses twice and add, and add uses twice when both operands
 * are the same point. getYCoord recovers the y seen by callers from the raw value as (y + x)·x /
 * z. negate and getCompressionYTilde also read the raw y directly. Each operation returns either a
 * new point or one of its inputs.
 */
package app.core;
import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.crypto.AsymmetricBlockCipher;


public class ProjectivePoint extends ECPoint.AbstractF2m {
    public ProjectivePoint(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    public ProjectivePoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    public ECPoint add(ECPoint point) {
        if (isInfinity()) {
            return point;
        }
        if (point.isInfinity()) {
            return this;
        }
        ECCurve curve = getCurve();
        // Starts as this point's x and is scaled by z2 below when the other point is not
        // normalized.
        ECFieldElement x1 = x;
        ECFieldElement AsymmetricBlockCipher = point.getXCoord();
        // Two x-zero points sum to infinity. Otherwise the operands are swapped so the x-zero
        // point becomes the argument and takes the AsymmetricBlockCipher-zero branch below.
        if (x1.isZero()) {
            return AsymmetricBlockCipher.isZero() ? curve.getInfinity() : point.add(this);
        }
        ECFieldElement y1 = y;
        ECFieldElement z1 = zs[0];
        ECFieldElement y2 = point.getRawYCoord();
        ECFieldElement z2 = point.getZCoord(0);
        boolean z1IsOne = z1.isOne();
        ECFieldElement ys1;
        ECFieldElement ys2;
        // Brings both points to a common denominator. The other point's x and raw y are scaled by
        // z1 here, and this point's by z2 below, so the sums a and b compare them as if both z
        // were one.
        if (!z1IsOne) {
            ys1 = AsymmetricBlockCipher.multiply(z1);
            ys2 = y2.multiply(z1);
        } else {
            ys1 = AsymmetricBlockCipher;
            ys2 = y2;
        }
        boolean z2IsOne = z2.isOne();
        ECFieldElement y1z2;
        if (!z2IsOne) {
            x1 = x1.multiply(z2);
            y1z2 = y1.multiply(z2);
        } else {
            y1z2 = y1;
        }
        // In characteristic two, field addition is also subtraction, so a is the difference of the
        // raw y values and b the difference of the x values.
        ECFieldElement a = y1z2.add(ys2);
        ECFieldElement b = x1.add(ys1);
        // With equal x, an equal raw y as well means the operands are the same point and doubling
        // is used; otherwise they are negatives and the sum is infinity.
        if (b.isZero()) {
            return a.isZero() ? twice() : curve.getInfinity();
        }
        ECFieldElement zs3;
        ECFieldElement ys3;
        ECFieldElement xs3;
        if (AsymmetricBlockCipher.isZero()) {
            // The other point has x = 0: continue from this point in normalized form.
            ECPoint normalized = normalize();
            ECFieldElement ys22 = normalized.getXCoord();
            ECFieldElement ys32 = normalized.getYCoord();
            ECFieldElement n = ys32.add(y2).divide(ys22);
            xs3 = n.square().add(n).add(ys22).add(curve.getA());
            // A zero x is returned as (0, √b), the point that y² + xy = x³ + ax² + b gives for x =
            // 0. twice and twicePlus use the same shortcut.
            if (xs3.isZero()) {
                return new ProjectivePoint(curve, xs3, curve.getB().sqrt());
            }
            ys3 = n.multiply(ys22.add(xs3)).add(xs3).add(ys32).divide(xs3).add(xs3);
            // The result of this branch is normalized, with z set to one.
            zs3 = curve.fromBigInteger(ECConstants.ONE);
        } else {
            // General case: x3 = a²·x1·ys1 and z3 = a·b²·z2·z1, with each z factor applied only
            // when that z is not one.
            ECFieldElement b3 = b.square();
            ECFieldElement ax1 = a.multiply(x1);
            ECFieldElement ax2 = a.multiply(ys1);
            xs3 = ax1.multiply(ax2);
            if (xs3.isZero()) {
                return new ProjectivePoint(curve, xs3, curve.getB().sqrt());
            }
            ECFieldElement b3z2 = a.multiply(b3);
            if (!z2IsOne) {
                b3z2 = b3z2.multiply(z2);
            }
            // squarePlusProduct(m, n) yields this² + m·n, so the raw y is (a·ys1 + b²)² +
            // a·b²·z2·(y1 + z1).
            ys3 = ax2.add(b3).squarePlusProduct(b3z2, y1.add(z1));
            zs3 = !z1IsOne ? b3z2.multiply(z1) : b3z2;
        }
        return new ProjectivePoint(curve, xs3, ys3, new ECFieldElement[]{zs3});
    }

    /**
     * Copies the point in affine form with no curve attached, keeping only the values of
     * getAffineXCoord and getAffineYCoord.
     */
    @Override
    public ECPoint detach() {
        return new ProjectivePoint(null, getAffineXCoord(), getAffineYCoord());
    }

    /**
     * Returns false for a zero x. Otherwise it compares the lowest bits of the raw y and of x, the
     * bit used for compressed encodings.
     */
    @Override
    public boolean getCompressionYTilde() {
        ECFieldElement xElement = getXCoord();
        if (xElement.isZero()) {
            return false;
        }
        return getRawYCoord().testBitZero() != xElement.testBitZero();
    }

    @Override
    public ECFieldElement getYCoord() {
        ECFieldElement xElement = x;
        ECFieldElement yElement = y;
        // At infinity or with a zero x, the raw y is returned unchanged; the formula would
        // otherwise multiply by x and give zero.
        if (isInfinity() || xElement.isZero()) {
            return yElement;
        }
        // Computes (y + x)·x, then divides by z only when the point is not normalized.
        ECFieldElement yElement2 = yElement.add(xElement).multiply(xElement);
        ECFieldElement zElement = zs[0];
        if (!zElement.isOne()) {
            yElement2 = yElement2.divide(zElement);
        }
        return yElement2;
    }

    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }
        ECFieldElement xElement = x;
        // A point with zero x is its own negative here, and twice maps it to infinity.
        if (xElement.isZero()) {
            return this;
        }
        ECFieldElement yElement = y;
        ECFieldElement zElement = zs[0];
        // Negation adds z to the raw y and keeps x and z as they are.
        return new ProjectivePoint(curve, xElement, yElement.add(zElement), new ECFieldElement[]{zElement});
    }

    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }
        ECCurve curve = getCurve();
        ECFieldElement xElement = x;
        if (xElement.isZero()) {
            return curve.getInfinity();
        }
        ECFieldElement y1Element = y;
        ECFieldElement z1Element = zs[0];
        boolean isOne = z1Element.isOne();
        ECFieldElement y1Element2 = isOne ? y1Element : y1Element.multiply(z1Element);
        ECFieldElement z1Element2 = isOne ? z1Element : z1Element.square();
        ECFieldElement aElement = curve.getA();
        // Together with the next line this forms w = y1² + y1·z1 + a·z1², dropping the z factors
        // when z1 is one.
        ECFieldElement a1Element = !isOne ? aElement.multiply(z1Element2) : aElement;
        ECFieldElement wElement = y1Element.square().add(y1Element2).add(a1Element);
        // The new x is w², which is zero exactly when w is, so the result is returned as (0, √b)
        // instead.
        if (wElement.isZero()) {
            return new ProjectivePoint(curve, wElement, curve.getB().sqrt());
        }
        ECFieldElement x31Element = wElement.square();
        ECFieldElement s1Element = isOne ? wElement : wElement.multiply(z1Element2);
        // Raw y3 = (x1·z1)² + w·y1·z1 + x3 + z3, where x3 = w² and z3 = w·z1².
        ECFieldElement ys3 = (!isOne ? xElement.multiply(z1Element) : xElement).squarePlusProduct(wElement, y1Element2).add(x31Element).add(s1Element);
        return new ProjectivePoint(curve, x31Element, ys3, new ECFieldElement[]{s1Element});
    }

    // Returns twice this point plus the given point.
    @Override
    public ECPoint twicePlus(ECPoint curvePoint) {
        // When this point is infinity, twice it is infinity too, so the sum is just the other
        // point.
        if (isInfinity()) {
            return curvePoint;
        }
        if (curvePoint.isInfinity()) {
            return twice();
        }
        ECCurve curve = getCurve();
        ECFieldElement x1Element = x;
        // twice maps a point with zero x to infinity, so the result is again the other point.
        if (x1Element.isZero()) {
            return curvePoint;
        }
        ECFieldElement x2Element = curvePoint.getXCoord();
        ECFieldElement z2Element = curvePoint.getZCoord(0);
        // The combined formula runs only for a normalized other point with non-zero x; every other
        // case goes through twice and then add.
        if (!x2Element.isZero() && z2Element.isOne()) {
            ECFieldElement y1Element = y;
            ECFieldElement z1Element = zs[0];
            ECFieldElement y2Element = curvePoint.getRawYCoord();
            ECFieldElement x1Square = x1Element.square();
            ECFieldElement y1Square = y1Element.square();
            ECFieldElement z1Square = z1Element.square();
            ECFieldElement y1z1Element = y1Element.multiply(z1Element);
            // tElement is the same quantity as w in twice.
            ECFieldElement tElement = curve.getA().multiply(z1Square).add(y1Square).add(y1z1Element);
            ECFieldElement y2PlusOne = y2Element.addOne();
            ECFieldElement bElement = curve.getA().add(y2PlusOne).multiply(z1Square).add(y1Square).multiplyPlusProduct(tElement, x1Square, z1Square);
            ECFieldElement x2z1Element = x2Element.multiply(z1Square);
            ECFieldElement aElement = x2z1Element.add(tElement).square();
            // When aElement is zero, the result is the other point doubled if bElement is also
            // zero, and infinity otherwise. When only bElement is zero, the new x is zero and (0,
            // √b) is returned.
            if (aElement.isZero()) {
                return bElement.isZero() ? curvePoint.twice() : curve.getInfinity();
            }
            if (bElement.isZero()) {
                return new ProjectivePoint(curve, bElement, curve.getB().sqrt());
            }
            // Result: x3 = bElement²·x2·z1², z3 = bElement·aElement·z1², and raw y3 = (bElement +
            // aElement)²·tElement + (y2 + 1)·z3.
            ECFieldElement x31Element = bElement.square().multiply(x2z1Element);
            ECFieldElement s1Element = bElement.multiply(aElement).multiply(z1Square);
            ECFieldElement ys3 = bElement.add(aElement).square().multiplyPlusProduct(tElement, y2PlusOne, s1Element);
            return new ProjectivePoint(curve, x31Element, ys3, new ECFieldElement[]{s1Element});
        }
        return twice().add(curvePoint);
    }
}
