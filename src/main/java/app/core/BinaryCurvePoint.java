/*
 * Point arithmetic in Jacobian coordinates (X, Y, Z) over the SecP224R1 prime field, with each
 * coordinate held as 224-bit limb arrays inside SectFieldElement values. add and twice work
 * directly on those int[] limbs with SecP224R1Field and Nat224 routines, reusing a few scratch
 * buffers, and each builds a new point from its output arrays. threeTimes and twicePlus are built
 * from twice followed by add, and all of them return early for the point at infinity. Both
 * operands must carry SectFieldElement coordinates, since add and twice cast them.
 */
package app.core;
import org.bouncycastle.math.ec.custom.sec.SecP224R1Field;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.raw.Nat;

import org.bouncycastle.math.raw.Nat224;

/**
 * EC 点类实现，雅可比坐标
 */
public class BinaryCurvePoint extends ECPoint.AbstractFp
{
    public BinaryCurvePoint(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    /**
     * zs carries the Jacobian Z coordinate at index 0, which add and twice read.
     */
    public BinaryCurvePoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    /**
     * 计算EC曲线点的加法
     * @param b 待执行加法的另一个点
     * @return result=this+b
     */
    @Override
    public ECPoint add(ECPoint b) {
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }
        // Only a reference check; distinct objects for the same point reach the A and B zero test
        // below, which also falls back to twice.
        if (this == b) {
            return twice();
        }

        ECCurve curve = getCurve();

        SectFieldElement X1 = (SectFieldElement) this.x;
        SectFieldElement Y1 = (SectFieldElement) this.y;
        SectFieldElement X2 = (SectFieldElement) b.getRawXCoord();
        SectFieldElement Y2 = (SectFieldElement) b.getRawYCoord();
        SectFieldElement Z1 = (SectFieldElement) this.zs[0];
        SectFieldElement Z2 = (SectFieldElement) b.getZCoord(0);

        int[] t1 = Nat224.createExt();
        int[] t2 = Nat224.create();
        int[] t3 = Nat224.create();
        int[] t4 = Nat224.create();

        boolean Z1IsOne = Z1.isOne();
        int[] U2, S2;
        // With Z1 = 1 the scaling factors are 1, so X2 and Y2 limbs are used directly; they are
        // only read afterwards.
        if (Z1IsOne) {
            U2 = X2.limbs;
            S2 = Y2.limbs;
        } else {
            // Bring the second point onto the first one's Z: U2 = X2*Z1^2 and S2 = Y2*Z1^3,
            // computed in place in t2 and t3.
            S2 = t3;
            SecP224R1Field.square(Z1.limbs, S2);

            U2 = t2;
            SecP224R1Field.multiply(S2, X2.limbs, U2);

            SecP224R1Field.multiply(S2, Z1.limbs, S2);
            SecP224R1Field.multiply(S2, Y2.limbs, S2);
        }

        boolean Z2IsOne = Z2.isOne();
        int[] U1, S1;
        if (Z2IsOne) {
            U1 = X1.limbs;
            S1 = Y1.limbs;
        } else {
            // Likewise U1 = X1*Z2^2 and S1 = Y1*Z2^3; U1 sits in the double-length t1, which is
            // overwritten only after U1's last read when V is formed.
            S1 = t4;
            SecP224R1Field.square(Z2.limbs, S1);

            U1 = t1;
            SecP224R1Field.multiply(S1, X1.limbs, U1);

            SecP224R1Field.multiply(S1, Z2.limbs, S1);
            SecP224R1Field.multiply(S1, Y1.limbs, S1);
        }

        int[] A = Nat224.create();
        SecP224R1Field.subtract(U1, U2, A);

        // B reuses t2, overwriting U2 after A has consumed it.
        int[] B = t2;
        SecP224R1Field.subtract(S1, S2, B);

        // A = 0 means equal x; equal y then means the same point, otherwise the points are
        // negatives and sum to infinity.
        if (Nat224.isZero(A)) {
            if (Nat224.isZero(B)) {
                return twice();
            }
            // this == -point
            return curve.getInfinity();
        }

        // t3 = A^2, later turned into V = A^2*U1; this overwrites S2, already consumed by B.
        SecP224R1Field.square(A, t3);

        int[] C = Nat224.create();
        SecP224R1Field.multiply(t3, A, C);

        SecP224R1Field.multiply(t3, U1, t3);

        // t1 receives the unreduced double-length product S1*(-A^3) so it can be accumulated with
        // B*(V - X3) and reduced once.
        SecP224R1Field.negate(C, C);
        Nat224.mul(S1, C, t1);

        // C becomes 2V - A^3, with reduce32 folding the carry word back; X3 = B^2 - C then reuses
        // t4, free once S1 was used in the product above.
        SecP224R1Field.reduce32(Nat224.addBothTo(t3, t3, C), C);
        SectFieldElement X3 = new SectFieldElement(t4);
        SecP224R1Field.square(B, X3.limbs);
        SecP224R1Field.subtract(X3.limbs, C, X3.limbs);
        SectFieldElement Y3 = new SectFieldElement(C);
        SecP224R1Field.subtract(t3, X3.limbs, Y3.limbs);
        // Y3 = B*(V - X3) - S1*A^3, finished by one reduction of the extended sum.
        SecP224R1Field.multiplyAddToExt(Y3.limbs, B, t1);
        SecP224R1Field.reduce(t1, Y3.limbs);

        // Z3 = A*Z1*Z2, skipping each factor equal to one; A's array becomes Z3's storage.
        SectFieldElement Z3 = new SectFieldElement(A);
        if (!Z1IsOne) {
            SecP224R1Field.multiply(Z3.limbs, Z1.limbs, Z3.limbs);
        }
        if (!Z2IsOne) {
            SecP224R1Field.multiply(Z3.limbs, Z2.limbs, Z3.limbs);
        }

        ECFieldElement[] Z3Array = {Z3};
        return new BinaryCurvePoint(curve, X3, Y3, Z3Array);
    }

    @Override
    public ECPoint detach() {
        // Normalises to affine coordinates and drops the curve reference, so the result has no
        // Jacobian Z.
        return new BinaryCurvePoint(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }
        // Negating y alone gives the negated point, since X and Z are unchanged.
        return new BinaryCurvePoint(this.curve, this.x, this.y.negate(), this.zs);
    }

    @Override
    public ECPoint threeTimes() {
        // With y = 0 the double is infinity, so 3P = P + infinity = P.
        if (isInfinity() || y.isZero()) {
            return this;
        }

        return twice().add(this);
    }

    /**
     * 计算EC点的二倍点
     * @return result=2*this
     */
    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }
        ECCurve curve = getCurve();
        SectFieldElement Y1 = (SectFieldElement)this.y;
        if (Y1.isZero()) {
            // y 为 0 时结果为无穷远点
            return curve.getInfinity();
        }
        SectFieldElement X1 = (SectFieldElement)this.x;
        SectFieldElement Z1 = (SectFieldElement)this.zs[0];

        int[] t1 = Nat224.create();
        int[] t2 = Nat224.create();

        // 计算Y1平方
        int[] Y1Squ = Nat224.create();
        SecP224R1Field.square(Y1.limbs, Y1Squ);

        int[] T = Nat224.create();
        SecP224R1Field.square(Y1Squ, T);

        boolean Z1IsOne = Z1.isOne();

        // When Z1 = 1, Z1^2 is also 1, so Z1's own limbs stand in and the square is skipped.
        int[] Z1Squ = Z1.limbs;
        if (!Z1IsOne) {
            //计算Z1平方
            SecP224R1Field.square(Z1Squ, t2);
            Z1Squ = t2;
        }

        SecP224R1Field.subtract(X1.limbs, Z1Squ, t1);

        // M = 3*(X1 - Z1^2)*(X1 + Z1^2) = 3*X1^2 - 3*Z1^4, the slope term for coefficient a = -3;
        // M reuses t2, which is fine because t1 already holds X1 - Z1^2.
        int[] M = t2;
        SecP224R1Field.add(X1.limbs, Z1Squ, M);
        SecP224R1Field.multiply(M, t1, M);
        SecP224R1Field.reduce32(Nat224.addBothTo(M, M, M), M);

        // S = 4*X1*Y1^2: shifting the 7 words left by 2 bits multiplies by 4, and reduce32 folds
        // in the bits shifted out.
        int[] S = Y1Squ;
        SecP224R1Field.multiply(Y1Squ, X1.limbs, S);
        SecP224R1Field.reduce32(Nat.shiftUpBits(7, S, 2, 0), S);

        // t1 = 8*Y1^4 by a 3-bit shift of T into t1.
        SecP224R1Field.reduce32(Nat.shiftUpBits(7, T, 3, 0, t1), t1);

        // X3 = M^2 - 2S, written into T's array, which is no longer needed.
        SectFieldElement X3 = new SectFieldElement(T);
        SecP224R1Field.square(M, X3.limbs);
        SecP224R1Field.subtract(X3.limbs, S, X3.limbs);
        SecP224R1Field.subtract(X3.limbs, S, X3.limbs);
        // Y3 = M*(S - X3) - 8*Y1^4, computed in place over S.
        SectFieldElement Y3 = new SectFieldElement(S);
        SecP224R1Field.subtract(S, X3.limbs, Y3.limbs);
        SecP224R1Field.multiply(Y3.limbs, M, Y3.limbs);
        SecP224R1Field.subtract(Y3.limbs, t1, Y3.limbs);
        //计算Z3
        SectFieldElement Z3 = new SectFieldElement(M);
        // Z3 = 2*Y1*Z1, reusing M's array after M's last use above.
        SecP224R1Field.twice(Y1.limbs, Z3.limbs);
        if (!Z1IsOne) {
            SecP224R1Field.multiply(Z3.limbs, Z1.limbs, Z3.limbs);
        }

        return new BinaryCurvePoint(curve, X3, Y3, new ECFieldElement[]{ Z3 });
    }

    /**
     * 计算EC曲线点的二倍加法
     * @param b 待执行加法的另一个点
     * @return result=2*this+b
     */
    @Override
    public ECPoint twicePlus(ECPoint b) {
        // Reference equality makes 2P + P, which threeTimes handles.
        if (this == b) {
            return threeTimes();
        }
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return twice();
        }
        // y = 0 makes 2*this infinity, so the sum is just b.
        if (y.isZero()) {
            return b;
        }

        return twice().add(b);
    }



}
