/*
 * Represents an element of the binary field GF(2^283) with reduction polynomial x^283 + x^12 + x^7
 * + x^5 + 1, stored as five 64-bit limbs, for elliptic-curve arithmetic. Each operation allocates
 * a fresh limb array and delegates the bit-level work to SecT283Field. It then wraps the result in
 * a new element, leaving the operands untouched. Because the field has characteristic 2,
 * subtraction is addition and negation is the identity, which is why the minus variants forward to
 * the plus ones.
 */
package app.core;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat320;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT283Field;

import java.math.BigInteger;

public class SecT283FieldElement
    extends ECFieldElement.AbstractF2m
{
    /**
     * Five longs (320 bits) with room for the 283 coefficient bits, with limbs[0] holding the
     * lowest bits.
     */
    public long[] limbs;

    public SecT283FieldElement()
    {
        this.limbs = Nat320.create64();
    }

    public SecT283FieldElement(BigInteger x)
    {
        // Rejects null, negative and oversized values. For example, 2^283 has bit length 284 and
        // fails, while 2^283 - 1 is the largest value accepted.
        if (null == x || x.signum() < 0 || x.bitLength() > 283)
        {
            throw new IllegalArgumentException("x value invalid for SecT283FieldElement");
        }

        this.limbs = SecT283Field.fromBigInteger(x);
    }

    /**
     * Stores the given array without copying, so later writes by the caller change this element.
     */
    public SecT283FieldElement(long[] limbs)
    {
        this.limbs = limbs;
    }

    public boolean isZero()
    {
        return Nat320.isZero64(limbs);
    }

    public boolean isOne()
    {
        return Nat320.isOne64(limbs);
    }

    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }

        if (!(other instanceof SecT283FieldElement))
        {
            return false;
        }

        SecT283FieldElement that = (SecT283FieldElement)other;
        return Nat320.eq64(limbs, that.limbs);
    }

    /**
     * Hashes exactly the five limbs that equals compares, so equal elements hash alike.
     */
    public int hashCode()
    {
        return 0x2b33ab ^ org.bouncycastle.util.Arrays.hashCode(limbs, 0, 5);
    }

    /**
     * The argument must be a SecT283FieldElement; any other element type fails the cast with
     * ClassCastException, as in the other two-operand methods.
     */
    public ECFieldElement add(ECFieldElement vg)
    {
        long[] z = Nat320.create64();
        SecT283Field.add(limbs, ((SecT283FieldElement)vg).limbs, z);
        return new SecT283FieldElement(z);
    }

    public ECFieldElement addOne()
    {
        long[] z = Nat320.create64();
        SecT283Field.addOne(limbs, z);
        return new SecT283FieldElement(z);
    }

    /**
     * Computed as this times the inverse of the argument.
     */
    public ECFieldElement divide(ECFieldElement vg)
    {
        return multiply(vg.invert());
    }

    public String getFieldName()
    {
        return "SecT283Field";
    }

    public int getFieldSize()
    {
        return 283;
    }

    public ECFieldElement invert()
    {
        long[] z = Nat320.create64();
        SecT283Field.invert(limbs, z);
        return new SecT283FieldElement(z);
    }

    public ECFieldElement multiply(ECFieldElement vg)
    {
        long[] lz = Nat320.create64();
        SecT283Field.multiply(limbs, ((SecT283FieldElement)vg).limbs, lz);
        return new SecT283FieldElement(lz);
    }

    /**
     * Identical to multiplyPlusProduct, because minus equals plus in characteristic 2.
     */
    public ECFieldElement multiplyMinusProduct(ECFieldElement vg, ECFieldElement b, ECFieldElement vg1)
    {
        return multiplyPlusProduct(vg, b, vg1);
    }

    /**
     * Returns this*vg + b*vg1.
     */
    public ECFieldElement multiplyPlusProduct(ECFieldElement vg, ECFieldElement b, ECFieldElement vg1)
    {
        long[] a = limbs;
        long[] vvg = ((SecT283FieldElement)vg).limbs;
        long[] bb = ((SecT283FieldElement)b).limbs;
        long[] vvg1 = ((SecT283FieldElement)vg1).limbs;

        // accumulate both products unreduced, then reduce once
        long[] tt = Nat.create64(9);
        // Nine longs (576 bits) are enough for the unreduced sum. Each product of two polynomials
        // below degree 283 has degree at most 564, that is 565 bits, and adding products in
        // characteristic 2 never carries.
        SecT283Field.multiplyAddToExt(a, vvg, tt);
        SecT283Field.multiplyAddToExt(bb, vvg1, tt);
        long[] z = Nat320.create64();
        SecT283Field.reduce(tt, z);
        return new SecT283FieldElement(z);
    }

    public ECFieldElement squareMinusProduct(ECFieldElement x, ECFieldElement vg1) {
        return squarePlusProduct(x, vg1);
    }

    public ECFieldElement negate()
    {
        return this;
    }

    public ECFieldElement square()
    {
        long[] z = Nat320.create64();
        SecT283Field.square(limbs, z);
        return new SecT283FieldElement(z);
    }

    /**
     * Returns this squared plus vg*vg1, using the same single reduction as multiplyPlusProduct.
     */
    public ECFieldElement squarePlusProduct(ECFieldElement vg, ECFieldElement vg1)
    {
        long[] a = limbs;
        long[] vvg = ((SecT283FieldElement)vg).limbs;
        long[] vvg1 = ((SecT283FieldElement)vg1).limbs;

        long[] tt = Nat.create64(9);
        SecT283Field.squareAddToExt(a, tt);
        SecT283Field.multiplyAddToExt(vvg, vvg1, tt);
        long[] z = Nat320.create64();
        SecT283Field.reduce(tt, z);
        return new SecT283FieldElement(z);
    }

    public ECFieldElement subtract(ECFieldElement vg)
    {
        return add(vg);
    }

    /**
     * Reports the constant-term coefficient, the low bit of the first limb.
     */
    public boolean testBitZero()
    {
        return ((long)(limbs[0] & 1L) != 0);
    }

    public BigInteger toBigInteger()
    {
        return Nat320.toBigInteger64(limbs);
    }

    public int trace()
    {
        return SecT283Field.trace(limbs);
    }

    /**
     * Together with getK1 to getK3, this gives the exponents 283, 5, 7 and 12 of the pentanomial
     * that defines the field.
     */
    public int getM()
    {
        return 283;
    }

    public int getK1()
    {
        return 5;
    }

    public int getK2()
    {
        return 7;
    }

    public int getK3()
    {
        return 12;
    }

    public int getReductionTerm() {
        return 0b11;
    }

    public ECFieldElement sqrt() {
        long[] z = Nat320.create64();
        SecT283Field.sqrt(limbs, z);
        return new SecT283FieldElement(z);
    }

    @Override
    public boolean hasFastTrace() {
        return true;
    }

    public ECFieldElement halfTrace() {
        long[] z = Nat320.create64();
        SecT283Field.halfTrace(limbs, z);
        return new SecT283FieldElement(z);
    }

    /**
     * Squares i times, giving this^(2^i); for example, squarePow(3) on x yields x^8. An i of 0 or
     * below returns this element itself.
     */
    public ECFieldElement squarePow(int i) {
        if (i < 1) {
            return this;
        }
        long[] z = Nat320.create64();
        SecT283Field.squareN(limbs, i, z);
        return new SecT283FieldElement(z);
    }
}
