/*
 * Wraps a two-word array and implements each field operation by calling SecT113Field with a fresh
 * array for the result, so every operation returns a new element. Binary operations cast their
 * argument to this class, so both operands must come from this field. equals and hashCode compare
 * the two words, matching how results are stored.
 */
package app.core;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT113Field;
import org.bouncycastle.math.raw.Nat128;

import java.math.BigInteger;

/**
 * Element of GF(2^113) in 2 little-endian 64-bit words, reduced; the arithmetic is
 * BouncyCastle's SecT113Field. Addition and subtraction are XOR, so negate returns the element itself.
 */
public class Sect113FieldElement extends ECFieldElement.AbstractF2m {
    /**
     * Kept as passed, not copied, so later changes to the array change this element.
     */
    public final long[] value;

    public Sect113FieldElement(BigInteger x) {
        // fromBigInteger turns x into the two-word form that every other method works on.
        this(SecT113Field.fromBigInteger(x));
    }

    public Sect113FieldElement(long[] value) {
        this.value = value;
    }

    @Override public boolean isOne() { return Nat128.isOne64(value); }
    @Override public boolean isZero() { return Nat128.isZero64(value); }
    /**
     * The lowest bit of the low word, the constant term of the polynomial.
     */
    @Override public boolean testBitZero() { return (value[0] & 1L) != 0L; }
    @Override public BigInteger toBigInteger() { return Nat128.toBigInteger64(value); }
    @Override public String getFieldName() { return "SecT113Field"; }
    @Override public int getFieldSize() { return 113; }
    /**
     * In characteristic 2 each element is its own additive inverse, so a - b equals a + b.
     */
    @Override public ECFieldElement subtract(ECFieldElement b) { return add(b); }
    @Override public ECFieldElement negate() { return this; }
    /**
     * a / b is a times the inverse of b: one inversion, then one multiplication.
     */
    @Override public ECFieldElement divide(ECFieldElement b) { return multiply(b.invert()); }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        long[] z = Nat128.create64();
        SecT113Field.add(value, ((Sect113FieldElement) b).value, z);
        return new Sect113FieldElement(z);
    }

    @Override
    public ECFieldElement addOne() {
        long[] z = Nat128.create64();
        SecT113Field.addOne(value, z);
        return new Sect113FieldElement(z);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        long[] z = Nat128.create64();
        SecT113Field.multiply(value, ((Sect113FieldElement) b).value, z);
        return new Sect113FieldElement(z);
    }

    @Override
    public ECFieldElement square() {
        long[] z = Nat128.create64();
        SecT113Field.square(value, z);
        return new Sect113FieldElement(z);
    }

    @Override
    public ECFieldElement invert() {
        long[] z = Nat128.create64();
        SecT113Field.invert(value, z);
        return new Sect113FieldElement(z);
    }

    @Override
    public ECFieldElement sqrt() {
        long[] z = Nat128.create64();
        SecT113Field.sqrt(value, z);
        return new Sect113FieldElement(z);
    }

    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof Sect113FieldElement && Nat128.eq64(value, ((Sect113FieldElement) other).value));
    }

    @Override
    public int hashCode() {
        // Hashes both words and mixes in 113, so elements that equals finds alike, word for word,
        // hash alike.
        return 113 ^ org.bouncycastle.util.Arrays.hashCode(value, 0, 2);
    }
}
