/*
 * Wraps the reduced limb array of one field value and implements ECFieldElement by calling
 * SecP192R1Field for each operation. Every operation writes into a freshly allocated array, so
 * operands never change and elements can be shared. Operands are cast to Fp256Element, so mixing
 * in another element class throws ClassCastException.
 */
package app.core;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecP192R1Field;
import org.bouncycastle.math.ec.custom.sec.SecP192R1FieldElement;
import org.bouncycastle.math.raw.Nat192;

import java.math.BigInteger;

/**
 * Element of the prime field of secp192r1 (Q = its prime) in 6 little-endian 32-bit limbs, reduced;
 * the arithmetic is BouncyCastle's SecP192R1Field.
 */
public class Fp256Element extends ECFieldElement.AbstractFp {
    public static final BigInteger Q = SecP192R1FieldElement.Q;

    public final int[] x;

    public Fp256Element(BigInteger x) {
        this(SecP192R1Field.fromBigInteger(x));
    }

    public Fp256Element(int[] x) {
        // The array is kept, not copied, so callers must not change it afterwards.
        this.x = x;
    }

    @Override public boolean isZero() { return Nat192.isZero(x); }
    @Override public boolean isOne() { return Nat192.isOne(x); }
    /**
     * Because the value is reduced, the lowest bit of limb 0 is the value's parity.
     */
    @Override public boolean testBitZero() { return (x[0] & 1) != 0; }
    @Override public BigInteger toBigInteger() { return Nat192.toBigInteger(x); }
    @Override public String getFieldName() { return "SecP192R1Field"; }
    /**
     * This is the bit length of Q, which is 192 for this field.
     */
    @Override public int getFieldSize() { return Q.bitLength(); }
    @Override public ECFieldElement divide(ECFieldElement b) { return multiply(b.invert()); }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        int[] z = Nat192.create();
        SecP192R1Field.add(x, ((Fp256Element) b).x, z);
        return new Fp256Element(z);
    }

    @Override
    public ECFieldElement addOne() {
        int[] z = Nat192.create();
        SecP192R1Field.addOne(x, z);
        return new Fp256Element(z);
    }

    @Override
    public ECFieldElement subtract(ECFieldElement b) {
        int[] z = Nat192.create();
        SecP192R1Field.subtract(x, ((Fp256Element) b).x, z);
        return new Fp256Element(z);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        int[] z = Nat192.create();
        SecP192R1Field.multiply(x, ((Fp256Element) b).x, z);
        return new Fp256Element(z);
    }

    @Override
    public ECFieldElement negate() {
        int[] z = Nat192.create();
        SecP192R1Field.negate(x, z);
        return new Fp256Element(z);
    }

    @Override
    public ECFieldElement square() {
        int[] z = Nat192.create();
        SecP192R1Field.square(x, z);
        return new Fp256Element(z);
    }

    @Override
    public ECFieldElement invert() {
        int[] z = Nat192.create();
        SecP192R1Field.inv(x, z);
        return new Fp256Element(z);
    }

    /** The square root when there is one (by BouncyCastle's SecP192R1FieldElement), else null. */
    @Override
    public ECFieldElement sqrt() {
        // Converts to BigInteger and back, so the root comes out in the same 6-limb form as every
        // other element.
        ECFieldElement root = new SecP192R1FieldElement(toBigInteger()).sqrt();
        return root == null ? null : new Fp256Element(root.toBigInteger());
    }

    @Override
    public boolean equals(Object other) {
        // Values are kept reduced, so equal values have equal limbs and comparing the arrays is
        // enough.
        return other == this || (other instanceof Fp256Element && Nat192.eq(x, ((Fp256Element) other).x));
    }

    @Override
    public int hashCode() {
        // Mixes the field prime into the hash of the six limbs, consistent with equals.
        return Q.hashCode() ^ org.bouncycastle.util.Arrays.hashCode(x, 0, 6);
    }
}
