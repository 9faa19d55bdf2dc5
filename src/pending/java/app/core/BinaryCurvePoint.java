package app.core;

import org.bouncycastle.math.raw.Nat;

/**
 * EC 点类实现，雅可比坐标
 */
public class BinaryCurvePoint extends CurvePoint.CurvePointBase
{
    public BinaryCurvePoint(CurveSpec curve, FieldElement x, FieldElement y) {
        super(curve, x, y);
    }

    public BinaryCurvePoint(CurveSpec curve, FieldElement x, FieldElement y, FieldElement[] zs) {
        super(curve, x, y, zs);
    }

    /**
     * 计算EC曲线点的加法
     * @param b 待执行加法的另一个点
     * @return result=this+b
     */
    @Override
    public CurvePoint add(CurvePoint b) {
        // Either operand at infinity is the identity, so the other point is returned as the same
        // object, not a copy.
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }
        // Only the same object is sent to twice() here; an equal point held in another object is
        // caught later, when A and B are both zero.
        if (this == b) {
            return twice();
        }

        CurveSpec curve = getCurve();

        SectFieldElement X1 = (SectFieldElement) this.x;
        SectFieldElement Y1 = (SectFieldElement) this.y;
        SectFieldElement X2 = (SectFieldElement) b.getRawXCoord();
        SectFieldElement Y2 = (SectFieldElement) b.getRawYCoord();
        SectFieldElement Z1 = (SectFieldElement) this.zs[0];
        SectFieldElement Z2 = (SectFieldElement) b.getZCoord(0);

        int[] t1 = Nat.createExt();
        int[] t2 = Nat.create();
        int[] t3 = Nat.create();
        int[] t4 = Nat.create();

        boolean Z1IsOne = Z1.isOne();
        int[] U2, S2;
        // With Z1 equal to one, U2 and S2 point straight at the limbs of X2 and Y2; this path only
        // reads them, so b is not modified.
        if (Z1IsOne) {
            U2 = X2.limbs;
            S2 = Y2.limbs;
        } else {
            S2 = t3;
            SectField.square(Z1.limbs, S2);

            U2 = t2;
            SectField.multiply(S2, X2.limbs, U2);

            SectField.multiply(S2, Z1.limbs, S2);
            SectField.multiply(S2, Y2.limbs, S2);
        }

        boolean Z2IsOne = Z2.isOne();
        int[] U1, S1;
        if (Z2IsOne) {
            U1 = X1.limbs;
            S1 = Y1.limbs;
        } else {
            S1 = t4;
            SectField.square(Z2.limbs, S1);

            U1 = t1;
            SectField.multiply(S1, X1.limbs, U1);

            SectField.multiply(S1, Z2.limbs, S1);
            SectField.multiply(S1, Y1.limbs, S1);
        }

        int[] A = Nat.create();
        SectField.subtract(U1, U2, A);

        // B reuses t2, which may hold U2, so A must be computed from U2 before this subtraction
        // overwrites it.
        int[] B = t2;
        SectField.subtract(S1, S2, B);

        // Equal x with equal y means the same point, so it is doubled; equal x with different y
        // means the points are inverses.
        if (Nat.isZero(A)) {
            if (Nat.isZero(B)) {
                return twice();
            }
            // this == -point
            return curve.getInfinity();
        }

        SectField.square(A, t3);

        int[] C = Nat.create();
        SectField.multiply(t3, A, C);

        SectField.multiply(t3, U1, t3);

        // C is negated so that the wide product S1*C kept in t1 can later take B*(t3 - X3) through
        // multiplyAddToExt and be reduced once. t1 may have held U1, which was last read just
        // above.
        SectField.negate(C, C);
        Nat.mul(S1, C, t1);

        SectField.reduce32(Nat.addBothTo(t3, t3, C), C);
        // t4 may hold S1, which is last read in the product above, so its storage can become X3.
        SectFieldElement X3 = new SectFieldElement(t4);
        SectField.square(B, X3.limbs);
        SectField.subtract(X3.limbs, C, X3.limbs);
        SectFieldElement Y3 = new SectFieldElement(C);
        SectField.subtract(t3, X3.limbs, Y3.limbs);
        SectField.multiplyAddToExt(Y3.limbs, B, t1);
        SectField.reduce(t1, Y3.limbs);

        // Z3 = A*Z1*Z2, skipping each factor that is one.
        SectFieldElement Z3 = new SectFieldElement(A);
        if (!Z1IsOne) {
            SectField.multiply(Z3.limbs, Z1.limbs, Z3.limbs);
        }
        if (!Z2IsOne) {
            SectField.multiply(Z3.limbs, Z2.limbs, Z3.limbs);
        }

        FieldElement[] Z3Array = {Z3};
        return new BinaryCurvePoint(curve, X3, Y3, Z3Array);
    }

    @Override
    public CurvePoint detach() {
        // The result keeps the affine coordinates but no curve.
        return new BinaryCurvePoint(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public CurvePoint negate() {
        if (isInfinity()) {
            return this;
        }
        // Negation changes only y; x and the zs array are shared with this point.
        return new BinaryCurvePoint(this.curve, this.x, this.y.negate(), this.zs);
    }

    @Override
    public CurvePoint threeTimes() {
        // When y is zero, 2P is at infinity, so 3P equals P.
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
    public CurvePoint twice() {
        if (isInfinity()) {
            return this;
        }
        CurveSpec curve = getCurve();
        SectFieldElement Y1 = (SectFieldElement)this.y;
        if (Y1.isZero()) {
            // y 为 0 时结果为无穷远点
            return curve.getInfinity();
        }
        SectFieldElement X1 = (SectFieldElement)this.x;
        SectFieldElement Z1 = (SectFieldElement)this.zs[0];

        int[] t1 = Nat.create();
        int[] t2 = Nat.create();

        // 计算Y1平方
        int[] Y1Squ = Nat.create();
        SectField.square(Y1.limbs, Y1Squ);

        int[] T = Nat.create();
        SectField.square(Y1Squ, T);

        boolean Z1IsOne = Z1.isOne();

        int[] Z1Squ = Z1.limbs;
        if (!Z1IsOne) {
            //计算Z1平方
            SectField.square(Z1Squ, t2);
            Z1Squ = t2;
        }

        SectField.subtract(X1.limbs, Z1Squ, t1);

        int[] M = t2;
        SectField.add(X1.limbs, Z1Squ, M);
        SectField.multiply(M, t1, M);
        // M = 3*(X1 - Z1^2)*(X1 + Z1^2), which equals 3*X1^2 - 3*Z1^4.
        SectField.reduce32(Nat.addBothTo(M, M, M), M);

        int[] S = Y1Squ;
        SectField.multiply(Y1Squ, X1.limbs, S);
        // S = 4*X1*Y1^2, since a 2-bit left shift multiplies by 4.
        SectField.reduce32(NatBinary.shiftUpBits(7, S, 2, 0), S);

        // t1 = 8*Y1^4 from a 3-bit shift of T; t1 is free because X1 - Z1^2 has already been
        // folded into M.
        SectField.reduce32(NatBinary.shiftUpBitsTo(7, T, 3, 0, t1), t1);

        // X3 = M^2 - 2*S, stored in T, which is no longer needed.
        SectFieldElement X3 = new SectFieldElement(T);
        SectField.square(M, X3.limbs);
        SectField.subtract(X3.limbs, S, X3.limbs);
        SectField.subtract(X3.limbs, S, X3.limbs);
        // Y3 = M*(S - X3) - 8*Y1^4.
        SectFieldElement Y3 = new SectFieldElement(S);
        SectField.subtract(S, X3.limbs, Y3.limbs);
        SectField.multiply(Y3.limbs, M, Y3.limbs);
        SectField.subtract(Y3.limbs, t1, Y3.limbs);
        //计算Z3
        SectFieldElement Z3 = new SectFieldElement(M);
        // Z3 = 2*Y1*Z1, stored in M after its last read.
        SectField.twice(Y1.limbs, Z3.limbs);
        if (!Z1IsOne) {
            SectField.multiply(Z3.limbs, Z1.limbs, Z3.limbs);
        }

        return new BinaryCurvePoint(curve, X3, Y3, new FieldElement[]{ Z3 });
    }

    /**
     * 计算EC曲线点的二倍加法
     * @param b 待执行加法的另一个点
     * @return result=2*this+b
     */
    @Override
    public CurvePoint twicePlus(CurvePoint b) {
        if (this == b) {
            return threeTimes();
        }
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return twice();
        }
        // When y is zero, 2*this is infinity, so the sum is just b.
        if (y.isZero()) {
            return b;
        }

        return twice().add(b);
    }



}
