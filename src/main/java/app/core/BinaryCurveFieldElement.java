/*
 * Lets BouncyCastle curve code do arithmetic in this field through the ECFieldElement API. Each
 * operation allocates a fresh five-limb array, calls the matching SecP160R1Field routine and wraps
 * the result, so these operations never modify an existing limb array. Binary operations cast the
 * other operand to this class, so any other element type throws ClassCastException. sqrt goes
 * through BigInteger to reuse BouncyCastle's own element.
 */
package app.core;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecP160R1Field;
import org.bouncycastle.math.ec.custom.sec.SecP160R1FieldElement;
import org.bouncycastle.math.raw.Nat160;

import java.math.BigInteger;

/**
 * Element of the prime field of secp160r1 (Q = its prime) in 5 little-endian 32-bit limbs, reduced;
 * the arithmetic is BouncyCastle's SecP160R1Field.
 */
public class BinaryCurveFieldElement extends ECFieldElement.AbstractFp {
    public static final BigInteger Q = SecP160R1FieldElement.Q;

    public final int[] x;

    public BinaryCurveFieldElement(BigInteger x) {
        // SecP160R1Field.fromBigInteger turns the BigInteger into five 32-bit limbs.
        this(SecP160R1Field.fromBigInteger(x));
    }

    public BinaryCurveFieldElement(int[] x) {
        // The array is kept as given, not copied, so callers must pass five reduced limbs and must
        // not change them afterwards.
        this.x = x;
    }

    @Override public boolean isZero() { return Nat160.isZero(x); }
    @Override public boolean isOne() { return Nat160.isOne(x); }
    /**
     * Because the limbs are little-endian, bit 0 of the lowest limb is the parity of the whole
     * value.
     */
    @Override public boolean testBitZero() { return (x[0] & 1) != 0; }
    @Override public BigInteger toBigInteger() { return Nat160.toBigInteger(x); }
    @Override public String getFieldName() { return "SecP160R1Field"; }
    @Override public int getFieldSize() { return Q.bitLength(); }
    /**
     * Division is multiplication by the inverse of b.
     */
    @Override public ECFieldElement divide(ECFieldElement b) { return multiply(b.invert()); }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        int[] z = Nat160.create();
        SecP160R1Field.add(x, ((BinaryCurveFieldElement) b).x, z);
        return new BinaryCurveFieldElement(z);
    }

    @Override
    public ECFieldElement addOne() {
        int[] z = Nat160.create();
        SecP160R1Field.addOne(x, z);
        return new BinaryCurveFieldElement(z);
    }

    @Override
    public ECFieldElement subtract(ECFieldElement b) {
        int[] z = Nat160.create();
        SecP160R1Field.subtract(x, ((BinaryCurveFieldElement) b).x, z);
        return new BinaryCurveFieldElement(z);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        int[] z = Nat160.create();
        SecP160R1Field.multiply(x, ((BinaryCurveFieldElement) b).x, z);
        return new BinaryCurveFieldElement(z);
    }

    @Override
    public ECFieldElement negate() {
        int[] z = Nat160.create();
        SecP160R1Field.negate(x, z);
        return new BinaryCurveFieldElement(z);
    }

    @Override
    public ECFieldElement square() {
        int[] z = Nat160.create();
        SecP160R1Field.square(x, z);
        return new BinaryCurveFieldElement(z);
    }

    @Override
    public ECFieldElement invert() {
        int[] z = Nat160.create();
        SecP160R1Field.inv(x, z);
        return new BinaryCurveFieldElement(z);
    }

    /** The square root when there is one (by BouncyCastle's SecP160R1FieldElement), else null. */
    @Override
    public ECFieldElement sqrt() {
        ECFieldElement root = new SecP160R1FieldElement(toBigInteger()).sqrt();
        return root == null ? null : new BinaryCurveFieldElement(root.toBigInteger());
    }

    @Override
    public boolean equals(Object other) {
        // Comparing limb by limb matches numeric equality only because all values are kept
        // reduced.
        return other == this || (other instanceof BinaryCurveFieldElement && Nat160.eq(x, ((BinaryCurveFieldElement) other).x));
    }

    @Override
    public int hashCode() {
        // Hashes exactly the five limbs that equals compares, mixed with the hash of the field
        // prime.
        return Q.hashCode() ^ org.bouncycastle.util.Arrays.hashCode(x, 0, 5);
    }
}
