/*
 * Wraps an element of GF(2^193) for BouncyCastle's generic curve code. It follows the same pattern
 * as the 163-bit element, but with four 64-bit words from Nat256. Every operation fills a fresh
 * array through the matching SecT193Field routine and returns a new element, leaving its operands
 * untouched. In characteristic two, subtraction is addition and negation is the identity, so both
 * methods reuse add or return this. The word values alone decide both equals and hashCode.
 */
package app.core;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT193Field;
import org.bouncycastle.math.raw.Nat256;

import java.math.BigInteger;

/**
 * Element of GF(2^193) in 4 little-endian 64-bit words, reduced; the arithmetic is
 * BouncyCastle's SecT193Field. Addition and subtraction are XOR, so negate returns the element itself.
 */
public class Sect193FieldElement extends ECFieldElement.AbstractF2m {
    /**
     * The array constructor stores the caller's array as is, so whoever passes it in must not
     * write to it afterward, or this element's value changes.
     */
    public final long[] words;

    public Sect193FieldElement(BigInteger x) {
        this(SecT193Field.fromBigInteger(x));
    }

    public Sect193FieldElement(long[] words) {
        this.words = words;
    }

    @Override public boolean isOne() { return Nat256.isOne64(words); }
    @Override public boolean isZero() { return Nat256.isZero64(words); }
    @Override public boolean testBitZero() { return (words[0] & 1L) != 0L; }
    @Override public BigInteger toBigInteger() { return Nat256.toBigInteger64(words); }
    @Override public String getFieldName() { return "SecT193Field"; }
    @Override public int getFieldSize() { return 193; }
    @Override public ECFieldElement subtract(ECFieldElement b) { return add(b); }
    @Override public ECFieldElement negate() { return this; }
    /**
     * Computes b's inverse first and then multiplies, so each division costs a full field
     * inversion.
     */
    @Override public ECFieldElement divide(ECFieldElement b) { return multiply(b.invert()); }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        long[] z = Nat256.create64();
        // Casting the operand means that an element from a different field fails here with
        // ClassCastException.
        SecT193Field.add(words, ((Sect193FieldElement) b).words, z);
        return new Sect193FieldElement(z);
    }

    @Override
    public ECFieldElement addOne() {
        long[] z = Nat256.create64();
        SecT193Field.addOne(words, z);
        return new Sect193FieldElement(z);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        long[] z = Nat256.create64();
        SecT193Field.multiply(words, ((Sect193FieldElement) b).words, z);
        return new Sect193FieldElement(z);
    }

    @Override
    public ECFieldElement square() {
        long[] z = Nat256.create64();
        SecT193Field.square(words, z);
        return new Sect193FieldElement(z);
    }

    @Override
    public ECFieldElement invert() {
        long[] z = Nat256.create64();
        SecT193Field.invert(words, z);
        return new Sect193FieldElement(z);
    }

    @Override
    public ECFieldElement sqrt() {
        long[] z = Nat256.create64();
        SecT193Field.sqrt(words, z);
        return new Sect193FieldElement(z);
    }

    @Override
    public boolean equals(Object other) {
        // Compares all four words; the same value built twice gives equal elements.
        return other == this || (other instanceof Sect193FieldElement && Nat256.eq64(words, ((Sect193FieldElement) other).words));
    }

    @Override
    public int hashCode() {
        // Covers the same four words that eq64 compares, plus the field size, which keeps hashCode
        // consistent with equals.
        return 193 ^ org.bouncycastle.util.Arrays.hashCode(words, 0, 4);
    }
}
