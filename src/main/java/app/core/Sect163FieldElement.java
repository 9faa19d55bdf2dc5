/*
 * Wraps an element of GF(2^163) so BouncyCastle's generic curve code can use it. Each operation
 * allocates a new three-word array with Nat192.create64, has the matching SecT163Field routine
 * write the result into it, and wraps that array in a new element, so no operation here writes
 * into an operand's words. Because every element is its own additive inverse in characteristic
 * two, subtract delegates to add and negate returns this. divide is a product with the divisor's
 * inverse. equals and hashCode both depend only on the word values.
 */
package app.core;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT163Field;
import org.bouncycastle.math.raw.Nat192;

import java.math.BigInteger;

/**
 * Element of GF(2^163) in 3 little-endian 64-bit words, reduced; the arithmetic is
 * BouncyCastle's SecT163Field. Addition and subtraction are XOR, so negate returns the element itself.
 */
public class Sect163FieldElement extends ECFieldElement.AbstractF2m {
    /**
     * The array constructor stores the caller's array itself without copying it, so a later change
     * to that array changes this element's value too.
     */
    public final long[] limbs;

    public Sect163FieldElement(BigInteger x) {
        this(SecT163Field.fromBigInteger(x));
    }

    public Sect163FieldElement(long[] limbs) {
        this.limbs = limbs;
    }

    @Override public boolean isOne() { return Nat192.isOne64(limbs); }
    @Override public boolean isZero() { return Nat192.isZero64(limbs); }
    @Override public boolean testBitZero() { return (limbs[0] & 1L) != 0L; }
    @Override public BigInteger toBigInteger() { return Nat192.toBigInteger64(limbs); }
    @Override public String getFieldName() { return "SecT163Field"; }
    @Override public int getFieldSize() { return 163; }
    @Override public ECFieldElement subtract(ECFieldElement b) { return add(b); }
    @Override public ECFieldElement negate() { return this; }
    /**
     * Takes two field operations, an inversion and then a product; neither operand is modified.
     */
    @Override public ECFieldElement divide(ECFieldElement b) { return multiply(b.invert()); }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        long[] z = Nat192.create64();
        // The operand is cast to this class, so passing an element of any other field raises
        // ClassCastException rather than producing a wrong sum.
        SecT163Field.add(limbs, ((Sect163FieldElement) b).limbs, z);
        return new Sect163FieldElement(z);
    }

    @Override
    public ECFieldElement addOne() {
        long[] z = Nat192.create64();
        SecT163Field.addOne(limbs, z);
        return new Sect163FieldElement(z);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        long[] z = Nat192.create64();
        SecT163Field.multiply(limbs, ((Sect163FieldElement) b).limbs, z);
        return new Sect163FieldElement(z);
    }

    @Override
    public ECFieldElement square() {
        long[] z = Nat192.create64();
        SecT163Field.square(limbs, z);
        return new Sect163FieldElement(z);
    }

    @Override
    public ECFieldElement invert() {
        long[] z = Nat192.create64();
        SecT163Field.invert(limbs, z);
        return new Sect163FieldElement(z);
    }

    @Override
    public ECFieldElement sqrt() {
        long[] z = Nat192.create64();
        SecT163Field.sqrt(limbs, z);
        return new Sect163FieldElement(z);
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by the three word values, so two separately built elements holding the same
        // polynomial are equal.
        return other == this || (other instanceof Sect163FieldElement && Nat192.eq64(limbs, ((Sect163FieldElement) other).limbs));
    }

    @Override
    public int hashCode() {
        // Hashes exactly the three words that eq64 compares, mixed with the field size, so any two
        // elements that are equal also hash alike.
        return 163 ^ org.bouncycastle.util.Arrays.hashCode(limbs, 0, 3);
    }
}
