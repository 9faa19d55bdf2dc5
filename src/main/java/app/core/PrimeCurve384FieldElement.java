/*
 * Implements BouncyCastle's prime-field element type for secp384r1 on a raw array of 12 limbs.
 * Each arithmetic method allocates a fresh 12-limb result, runs the matching SecP384R1Field
 * routine on the two operands' limbs and wraps the result, so existing elements are not changed.
 * Square roots go through BouncyCastle's own SecP384R1FieldElement by way of BigInteger. Equality
 * and hashing are both computed over the limbs.
 */
package app.core;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecP384R1Field;
import org.bouncycastle.math.ec.custom.sec.SecP384R1FieldElement;
import org.bouncycastle.math.raw.Nat;

import java.math.BigInteger;

/**
 * Element of the prime field of secp384r1 (MODULUS = its prime) in 12 little-endian 32-bit limbs, reduced;
 * the arithmetic is BouncyCastle's SecP384R1Field.
 */
public class PrimeCurve384FieldElement extends ECFieldElement.AbstractFp {
    public static final BigInteger MODULUS = SecP384R1FieldElement.Q;

    /**
     * Public and kept by reference: the int[] constructor stores the caller's array itself, so
     * changing that array later changes the element.
     */
    public final int[] limbs;

    public PrimeCurve384FieldElement(BigInteger x) {
        this(SecP384R1Field.fromBigInteger(x));
    }

    public PrimeCurve384FieldElement(int[] limbs) {
        this.limbs = limbs;
    }

    @Override public boolean isZero() { return Nat.isZero(12, limbs); }
    @Override public boolean isOne() { return Nat.isOne(12, limbs); }
    /**
     * Limb 0 holds the least significant 32 bits, so bit 0 of the value is bit 0 of limbs[0].
     */
    @Override public boolean testBitZero() { return (limbs[0] & 1) != 0; }
    @Override public BigInteger toBigInteger() { return Nat.toBigInteger(12, limbs); }
    @Override public String getFieldName() { return "SecP384R1Field"; }
    /**
     * The prime is 384 bits long, so this returns 384.
     */
    @Override public int getFieldSize() { return MODULUS.bitLength(); }
    /**
     * Division multiplies by the inverse, so each call costs one field inversion.
     */
    @Override public ECFieldElement divide(ECFieldElement b) { return multiply(b.invert()); }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        int[] z = Nat.create(12);
        // The other operand is cast to this class, so it must be a PrimeCurve384FieldElement; any
        // other ECFieldElement throws ClassCastException, here and in the methods below.
        SecP384R1Field.add(limbs, ((PrimeCurve384FieldElement) b).limbs, z);
        return new PrimeCurve384FieldElement(z);
    }

    @Override
    public ECFieldElement addOne() {
        int[] z = Nat.create(12);
        SecP384R1Field.addOne(limbs, z);
        return new PrimeCurve384FieldElement(z);
    }

    @Override
    public ECFieldElement subtract(ECFieldElement b) {
        int[] z = Nat.create(12);
        SecP384R1Field.subtract(limbs, ((PrimeCurve384FieldElement) b).limbs, z);
        return new PrimeCurve384FieldElement(z);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        int[] z = Nat.create(12);
        SecP384R1Field.multiply(limbs, ((PrimeCurve384FieldElement) b).limbs, z);
        return new PrimeCurve384FieldElement(z);
    }

    @Override
    public ECFieldElement negate() {
        int[] z = Nat.create(12);
        SecP384R1Field.negate(limbs, z);
        return new PrimeCurve384FieldElement(z);
    }

    @Override
    public ECFieldElement square() {
        int[] z = Nat.create(12);
        SecP384R1Field.square(limbs, z);
        return new PrimeCurve384FieldElement(z);
    }

    @Override
    public ECFieldElement invert() {
        int[] z = Nat.create(12);
        SecP384R1Field.inv(limbs, z);
        return new PrimeCurve384FieldElement(z);
    }

    /** The square root when there is one (by BouncyCastle's SecP384R1FieldElement), else null. */
    @Override
    public ECFieldElement sqrt() {
        // The value is converted to BigInteger and back; a null from BouncyCastle, meaning no root
        // exists, is passed through unchanged.
        ECFieldElement root = new SecP384R1FieldElement(toBigInteger()).sqrt();
        return root == null ? null : new PrimeCurve384FieldElement(root.toBigInteger());
    }

    @Override
    public boolean equals(Object other) {
        // Elements of other classes are never equal to this one, even when they hold the same
        // value.
        return other == this || (other instanceof PrimeCurve384FieldElement && Nat.eq(12, limbs, ((PrimeCurve384FieldElement) other).limbs));
    }

    @Override
    public int hashCode() {
        // Hashing exactly the 12 limbs that equals compares keeps equal elements at equal hashes.
        return MODULUS.hashCode() ^ org.bouncycastle.util.Arrays.hashCode(limbs, 0, 12);
    }
}
