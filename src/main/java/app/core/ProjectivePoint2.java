/*
 * Represents a point on a prime-field curve in Jacobian coordinates, where affine x = X/Z^2 and y
 * = Y/Z^3. Addition and doubling work directly on the int limb arrays of Fp256Element coordinates
 * through the SecP192R1Field and Nat192 routines. twicePlus and threeTimes are built from twice
 * followed by add, and add falls back to twice when both inputs describe the same point. add and
 * twice cast the coordinates to Fp256Element, so points holding other element types fail with
 * ClassCastException.
 */
package app.core;
import org.bouncycastle.math.ec.custom.sec.SecP192R1Field;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat192;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.crypto.AsymmetricBlockCipher;


public class ProjectivePoint2 extends ECPoint.AbstractFp {

    public ProjectivePoint2(ECCurve curve,
                           ECFieldElement x,
                           ECFieldElement y){
        super(curve, x, y);
    }

    public ProjectivePoint2(ECCurve curve,
                            ECFieldElement x,
                            ECFieldElement y,
                            ECFieldElement[] zs){
        super(curve, x, y, zs);
    }

    @Override
    public ECPoint detach()
    {
        // The copy has no curve and holds only the affine coordinates, so it carries no Z.
        return new ProjectivePoint2(null, getAffineXCoord(), getAffineYCoord());
    }

    // Jacobian addition: both points are first scaled to a common Z
    @Override
    public ECPoint add(ECPoint paramECPoint)
    {
        if (isInfinity()) {
            return paramECPoint;
        }
        if (paramECPoint.isInfinity()) {
            return this;
        }
        // The same reference goes straight to twice; the UU = 0 check below would reach the same
        // result only after the scaling work.
        if (this == paramECPoint) {
            return twice();
        }

        ECCurve curve = getCurve();

        Fp256Element x1 = (Fp256Element) x;
        Fp256Element y1 = (Fp256Element) y;
        Fp256Element AsymmetricBlockCipher = (Fp256Element) paramECPoint.getRawXCoord();
        Fp256Element y2 = (Fp256Element) paramECPoint.getRawYCoord();

        Fp256Element z1 = (Fp256Element) zs[0];
        Fp256Element z2 = (Fp256Element) paramECPoint.getZCoord(0);


        boolean z1IsOne = z1.isOne();
        int[] u1, u2;
        // _t1 is double width because it later receives the full 384-bit product from Nat192.mul
        // and multiplyAddToExt before reduce. t2, t3 and t4 hold single reduced values.
        int[] _t1 = Nat192.createExt();
        int[] t2 = Nat192.create();
        int[] t3 = Nat192.create();
        int[] t4 = Nat192.create();
        // With Z1 equal to one the scaling is skipped, and u1 and u2 point straight at the other
        // point's limb arrays, which are only read below.
        if (z1IsOne)
        {
            u1 = AsymmetricBlockCipher.x;
            u2 = y2.x;
        }
        else
        {
            // U1 = X2*Z1^2, U2 = Y2*Z1^3
            SecP192R1Field.square(z1.x, t3);
            SecP192R1Field.multiply(t3, AsymmetricBlockCipher.x, t2);
            SecP192R1Field.multiply(t3, z1.x, t3);
            SecP192R1Field.multiply(t3, y2.x, t3);

            u1 = t2;
            u2 = t3;
        }

        boolean z2IsOne = z2.isOne();

        int[] v1,v2;
        if (z2IsOne)
        {
            v1 = x1.x;
            v2 = y1.x;
        }
        else
        {
            // V1 = X1*Z2^2, V2 = Y1*Z2^3
            SecP192R1Field.square(z2.x, t4);
            SecP192R1Field.multiply(t4, x1.x, _t1);
            SecP192R1Field.multiply(t4, z2.x, t4);
            SecP192R1Field.multiply(t4, y1.x, t4);
            v1 = _t1;
            v2 = t4;
        }

        int[] uu = Nat192.create();
        SecP192R1Field.subtract(v1, u1, uu); // UU = V1 - U1
        SecP192R1Field.subtract(v2, u2, t2); // T2 = V2 - U2

        // UU = 0 means the two X coordinates match. If the Y values also match, the points are
        // equal and are doubled; otherwise they are negatives of each other and the sum is
        // infinity.
        if (Nat192.isZero(uu)) {
            if (Nat192.isZero(t2)) {
                return twice();
            }
            return curve.getInfinity();
        }


        SecP192R1Field.square(uu, t3); // T3 = UU^2
        int[] w = Nat192.create();
        SecP192R1Field.multiply(t3, uu, w); // W = UU^3
        SecP192R1Field.multiply(t3, v1, t3); // T3 = UU^2 * V1
        SecP192R1Field.negate(w, w); // W = -UU^3

        // v1 may live in _t1 and v2 in t4, so v1 is read on the line above before _t1 is reused
        // here, and v2 is read here before t4 becomes the storage for X3.
        Nat192.mul(v2, w, _t1); // T1 = -V2 * UU^3
        // addBothTo adds T3 twice onto -UU^3 in place and returns the carry word, which reduce32
        // folds back into the field.
        SecP192R1Field.reduce32(Nat192.addBothTo(t3, t3, w), w); // W = 2*T3 - UU^3

        // The scratch arrays t4, w and uu become the limbs of X3, Y3 and Z3. W must therefore be
        // consumed into X3 before Y3 overwrites it.
        Fp256Element x3 = new Fp256Element(t4);
        SecP192R1Field.square(t2, x3.x); // X3 = T2^2
        int[] is5 = x3.x;
        SecP192R1Field.subtract(is5, w, is5); // X3 = T2^2 - W
        Fp256Element y3 = new Fp256Element(w);
        SecP192R1Field.subtract(t3, x3.x, y3.x); // Y3 = T3 - X3
        // Adds T2 * (T3 - X3) into the unreduced -V2 * UU^3 held in _t1, and one reduce brings the
        // sum back to 192 bits.
        SecP192R1Field.multiplyAddToExt(y3.x, t2, _t1);
        SecP192R1Field.reduce(_t1, y3.x); // Y3 = T2 * (T3 - X3) - V2 * UU^3

        Fp256Element z3 = new Fp256Element(uu); // Z3 = UU * Z1 * Z2
        if (!z1IsOne) {
            int[] is9 = z3.x;
            SecP192R1Field.multiply(is9, z1.x, is9);
        }
        if (!z2IsOne) {
            int[] is10 = z3.x;
            SecP192R1Field.multiply(is10, z2.x, is10);
        }

        return new ProjectivePoint2(curve, x3, y3,new ECFieldElement[] {z3});
    }

    @Override
    public ECPoint negate()
    {
        if (isInfinity()) {
            return this;
        }
        // Only Y is negated; the new point shares this point's X and Z objects.
        return new ProjectivePoint2(curve, x, y.negate(), zs);
    }

    // Jacobian doubling
    @Override
    public ECPoint twice()
    {
        if (isInfinity()) {
            return this;
        }
        ECCurve curve = getCurve();

        Fp256Element y1 = (Fp256Element) y;
        // A point with Y = 0 has order two, so its double is infinity.
        if (y1.isZero()) {
            return curve.getInfinity();
        }

        Fp256Element x1 = (Fp256Element) x;
        Fp256Element z1 = (Fp256Element) zs[0];

        int[] _t1 = Nat192.create();
        int[] t2 = Nat192.create();
        int[] t3 = Nat192.create();
        SecP192R1Field.square(y1.x, t3); // T3 = YY = Y1^2
        int[] t4 = Nat192.create();
        SecP192R1Field.square(t3, t4); // T4 = YY^2
        boolean zIsOne = z1.isOne();
        int[] zz = z1.x;
        if (!zIsOne)
        {
            zz = t2;

            SecP192R1Field.square(z1.x, zz); // T2 = ZZ = Z1^2


        }
        // The factored form gives 3X^2 - 3Z^4, the slope numerator for a curve with a = -3. It
        // needs one multiplication instead of squaring X and Z^2 separately.
        SecP192R1Field.subtract(x1.x,zz,_t1); // T1 = (X1 - Z1^2)
        SecP192R1Field.add(x1.x,zz,t2);
        SecP192R1Field.multiply(t2,_t1, t2); // T2 = (X1 + Z1^2) * (X1 - Z1^2)
        // addBothTo adds t2 to itself into t2, leaving three copies, and reduce32 folds the carry
        // word back in.
        SecP192R1Field.reduce32(Nat192.addBothTo(t2,t2,t2), t2); // T2 = 3 * (X1 + Z1^2) * (X1 - Z1^2)


        SecP192R1Field.multiply(t3, x1.x, t3); // T3 = X1 * YY
        SecP192R1Field.reduce32(Nat.shiftUpBits(6, t3,2,0), t3); // T3 = X1 * YY * 4
        // Shifting YY^2 left by three bits writes 8 * YY^2 into _t1. Its earlier value, X1 - Z1^2,
        // has already been used.
        SecP192R1Field.reduce32(Nat.shiftUpBits(6, t4,3,0, _t1), _t1); // T1 = YY^2 * 8

        Fp256Element x3 = new Fp256Element(t4); // X3 = T2^2 - 2 * T3
        SecP192R1Field.square(t2, x3.x);
        int[] is5 = x3.x;
        SecP192R1Field.subtract(is5, t3, is5);
        int[] is6 = x3.x;
        SecP192R1Field.subtract(is6, t3, is6);

        Fp256Element y3 = new Fp256Element(t3); // Y3 = T2 * (T3 - X3) - T1
        SecP192R1Field.subtract(t3, x3.x, y3.x);
        int[] is7 = y3.x;
        SecP192R1Field.multiply(is7, t2, is7);
        int[] is8 = y3.x;
        SecP192R1Field.subtract(is8, _t1, is8);

        Fp256Element z3 = new Fp256Element(t2); // Z3 = 2 * Y1 * Z1
        SecP192R1Field.twice(y1.x, z3.x);
        if (!zIsOne) {
            int[] is9 = z3.x;
            SecP192R1Field.multiply(is9, z1.x, is9);
        }

        return new ProjectivePoint2(curve, x3, y3,new ECFieldElement[] {z3});
    }

    @Override
    public ECPoint twicePlus(ECPoint paramECPoint)
    {
        // With the same reference, 2P + P is exactly what threeTimes computes.
        if (this == paramECPoint) {
            return threeTimes();
        }
        if (isInfinity()) {
            return paramECPoint;
        }
        if (paramECPoint.isInfinity()) {
            return twice();
        }
        // With Y = 0 the double of this point is infinity, so 2P + Q is just Q.
        if (y.isZero()) {
            return paramECPoint;
        }
        return twice().add(paramECPoint);
    }

    // 3*P = 2*P + P
    @Override
    public ECPoint threeTimes()
    {
        // With Y = 0 the double is infinity, so 3P equals P and this point is returned.
        if (isInfinity() || y.isZero()) {
            return this;
        }
        return twice().add(this);
    }
}
