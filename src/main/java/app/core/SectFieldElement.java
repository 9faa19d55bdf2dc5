/*
 * Wraps an element of the secp224r1 prime field for BouncyCastle's generic curve code. Every
 * operation except sqrt allocates a fresh seven-limb array with Nat224.create, lets the matching
 * SecP224R1Field routine fill it, and wraps it in a new element. Unlike the binary-field elements,
 * subtraction and negation are real modular routines here. sqrt leaves limb form: it goes through
 * BigInteger and the library's own element, then converts any root back. equals and hashCode use
 * only the limb values.
 */
package app.core;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecP224R1Field;
import org.bouncycastle.math.ec.custom.sec.SecP224R1FieldElement;
import org.bouncycastle.math.raw.Nat224;

import java.math.BigInteger;

/**
 * Element of the prime field of secp224r1 (Q = its prime) in 7 little-endian 32-bit limbs, reduced;
 * the arithmetic is BouncyCastle's SecP224R1Field.
 */
public class SectFieldElement extends ECFieldElement.AbstractFp {
    /**
     * Taken from the library's element instead of being restated. getFieldSize reports its bit
     * length, which is 224, and hashCode mixes in its hash.
     */
    public static final BigInteger Q = SecP224R1FieldElement.Q;

    /**
     * The int-array constructor keeps the caller's array without copying it, so that array must
     * not be changed afterward.
     */
    public final int[] limbs;

    public SectFieldElement(BigInteger x) {
        this(SecP224R1Field.fromBigInteger(x));
    }

    public SectFieldElement(int[] limbs) {
        this.limbs = limbs;
    }

    @Override public boolean isZero() { return Nat224.isZero(limbs); }
    @Override public boolean isOne() { return Nat224.isOne(limbs); }
    @Override public boolean testBitZero() { return (limbs[0] & 1) != 0; }
    @Override public BigInteger toBigInteger() { return Nat224.toBigInteger(limbs); }
    @Override public String getFieldName() { return "SecP224R1Field"; }
    @Override public int getFieldSize() { return Q.bitLength(); }
    @Override public ECFieldElement divide(ECFieldElement b) { return multiply(b.invert()); }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        int[] z = Nat224.create();
        // The operand is cast to this class, so mixing in an element of another field throws
        // ClassCastException.
        SecP224R1Field.add(limbs, ((SectFieldElement) b).limbs, z);
        return new SectFieldElement(z);
    }

    @Override
    public ECFieldElement addOne() {
        int[] z = Nat224.create();
        SecP224R1Field.addOne(limbs, z);
        return new SectFieldElement(z);
    }

    @Override
    public ECFieldElement subtract(ECFieldElement b) {
        int[] z = Nat224.create();
        SecP224R1Field.subtract(limbs, ((SectFieldElement) b).limbs, z);
        return new SectFieldElement(z);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        int[] z = Nat224.create();
        SecP224R1Field.multiply(limbs, ((SectFieldElement) b).limbs, z);
        return new SectFieldElement(z);
    }

    @Override
    public ECFieldElement negate() {
        int[] z = Nat224.create();
        // Yields the modular negation, so negating zero gives zero and any other value x gives Q
        // minus x.
        SecP224R1Field.negate(limbs, z);
        return new SectFieldElement(z);
    }

    @Override
    public ECFieldElement square() {
        int[] z = Nat224.create();
        SecP224R1Field.square(limbs, z);
        return new SectFieldElement(z);
    }

    @Override
    public ECFieldElement invert() {
        int[] z = Nat224.create();
        SecP224R1Field.inv(limbs, z);
        return new SectFieldElement(z);
    }

    /** The square root when there is one (by BouncyCastle's SecP224R1FieldElement), else null. */
    @Override
    public ECFieldElement sqrt() {
        ECFieldElement root = new SecP224R1FieldElement(toBigInteger()).sqrt();
        // A found root is converted back through BigInteger and the BigInteger constructor, so the
        // result is again in limb form and can be combined with the other operations here.
        return root == null ? null : new SectFieldElement(root.toBigInteger());
    }

    @Override
    public boolean equals(Object other) {
        // Compares the seven limbs, so equal field values built in different ways are equal.
        return other == this || (other instanceof SectFieldElement && Nat224.eq(limbs, ((SectFieldElement) other).limbs));
    }

    @Override
    public int hashCode() {
        // Hashes exactly the seven limbs that eq compares, so equal elements hash alike.
        return Q.hashCode() ^ org.bouncycastle.util.Arrays.hashCode(limbs, 0, 7);
    }
}
