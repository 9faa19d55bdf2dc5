/*
 * Defines a prime-field elliptic curve for BouncyCastle's ECCurve.AbstractFp. Its field arithmetic
 * lives in PrimeCurve384FieldElement, with twelve 32-bit int limbs per value, and its points are
 * JacobianPoint objects. The constructor fixes the prime, the coefficients a and b, the group
 * order and the cofactor, and selects coordinate system 2 as the only one supported. Point
 * creation, random field elements and the lookup table for precomputed points all work on those
 * twelve-limb arrays.
 */
package app.core;
import org.bouncycastle.math.ec.custom.sec.SecP384R1Field;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.ec.AbstractECLookupTable;
import org.bouncycastle.math.ec.ECLookupTable;
import org.bouncycastle.math.ec.ECPoint;

import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.util.encoders.Hex;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;

import java.math.BigInteger;
import java.security.SecureRandom;

public class PrimeCurve384 extends ECCurve.AbstractFp{
    /**
     * Holds PrimeCurve384FieldElement.MODULUS and is handed to the base constructor as the field
     * prime; the group order is the separate order field.
     */
    public static final BigInteger ORDER = PrimeCurve384FieldElement.MODULUS;

    /**
     * Stored as coord, and supportsCoordinateSystem accepts only this value.
     */
    public static final int FIELD_DIMENSION = 2;

    /**
     * The one-element z array given to points rebuilt from the lookup table, so their z coordinate
     * is one.
     */
    public static final ECFieldElement[] PRESETS = new ECFieldElement[] {
        new PrimeCurve384FieldElement(ECConstants.ONE)
    };
    /**
     * The point at infinity for this curve instance, built with no coordinates.
     */
    public JacobianPoint infinity = new JacobianPoint(this, null, null);

    public PrimeCurve384() {
        super(ORDER);
        // The hex strings are read as unsigned big-endian integers; a and b become field elements,
        // while order stays a BigInteger.
        this.a = fromBigInteger(new BigInteger(1, Hex.decode(
            "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFF0000000000000000FFFFFFFC")));
        this.b = fromBigInteger(new BigInteger(1, Hex.decode(
            "B3312FA7E23EE7E4988E056BE3F82D19181D9C6EFE8141120314088F5013875AC656398D8A2ED19D2A85C8EDD3EC2AEF")));
        this.order = new BigInteger(1, Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFC7634D81F4372DDF581A0DB248B0A77AECEC196ACCC52973"));
        this.cofactor = BigInteger.valueOf(1);
        this.coord = FIELD_DIMENSION;
    }

    public static ECFieldElement[] getPresets() {
        return PRESETS;
    }

    /**
     * Builds a point from x and y alone, without z values.
     */
    @Override
    public ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new JacobianPoint(this, x, y);
    }

    /**
     * Returns a fresh curve with the same constants and its own infinity point.
     */
    @Override
    public ECCurve cloneCurve() {
        return new PrimeCurve384();
    }

    @Override
    public ECLookupTable createCacheSafeLookupTable(ECPoint[] points, int offset, final int count) {
        // Each point takes 24 ints, 12 limbs of x followed by 12 of y, so for count 3 the table
        // holds 72 ints.
        final int[] table = new int[count * 12 * 2];
        int pos = 0;
        for (int i = 0; i < count; i++) {
            ECPoint point = points[offset + i];
            // The casts require every point to carry PrimeCurve384FieldElement coordinates; only
            // raw x and y are stored, and z is dropped.
            Nat.copy(12, ((PrimeCurve384FieldElement) point.getRawXCoord()).limbs, 0, table, pos);
            pos += 12;
            Nat.copy(12, ((PrimeCurve384FieldElement) point.getRawYCoord()).limbs, 0, table, pos);
            pos += 12;
        }
        return new AbstractECLookupTable() {
            public final ECPoint createPointFromCoords(int[] x, int[] y) {
                // Rebuilds a point from the copied limbs, with PRESETS as its z values.
                return PrimeCurve384.this.createRawPoint(new PrimeCurve384FieldElement(x), new PrimeCurve384FieldElement(y), PrimeCurve384.getPresets());
            }

            @Override
            public int getSize() {
                return count;
            }

            // Reads every entry and keeps only the matching one, so timing does not depend on the index.
            @Override
            public ECPoint lookup(int index) {
                int[] x = Nat.create(12);
                int[] y = Nat.create(12);
                int pos = 0;
                for (int i = 0; i < count; i++) {
                    // MASK is all ones only when i equals index: for index 3, i = 3 gives (0 - 1)
                    // >> 31 = -1, while i = 2 gives (1 - 1) >> 31 = 0, so only one entry's limbs
                    // are XORed into the zeroed arrays.
                    int MASK = (i ^ index) - 1 >> 31;
                    for (int j = 0; j < 12; j++) {
                        x[j] ^= table[pos + j] & MASK;
                        y[j] ^= table[pos + 12 + j] & MASK;
                    }
                    pos += (12 * 2);
                }
                return createPointFromCoords(x, y);
            }

            @Override
            public ECPoint lookupVar(int index) {
                int[] x = Nat.create(12);
                int[] y = Nat.create(12);
                // Jumps straight to the entry, so timing depends on index, and an index outside 0
                // to count - 1 fails on the array bounds.
                int pos = index * (12 * 2);
                for (int j = 0; j < 12; j++) {
                    x[j] = table[pos + j];
                    y[j] = table[pos + 12 + j];
                }
                return createPointFromCoords(x, y);
            }
        };
    }    

    @Override
    public ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new JacobianPoint(this, x, y, zs);
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger value) {
        return new PrimeCurve384FieldElement(value);
    }

    /**
     * Bit length of the field prime, not of the group order.
     */
    @Override
    public int getFieldSize() {
        return ORDER.bitLength();
    }

    @Override
    public ECPoint getInfinity() {
        return infinity;
    }

    @Override
    public ECFieldElement randomFieldElement(SecureRandom random) {
        int[] limbs = Nat.create(12);
        SecP384R1Field.random(random, limbs);
        return new PrimeCurve384FieldElement(limbs);
    }

    @Override
    public ECFieldElement randomFieldElementMult(SecureRandom random) {
        int[] limbs = Nat.create(12);
        SecP384R1Field.randomMult(random, limbs);
        return new PrimeCurve384FieldElement(limbs);
    }

    @Override
    public boolean supportsCoordinateSystem(int coord) {
        return FIELD_DIMENSION == coord;
    }

    /**
     * Returns the group order set in the constructor, which differs from ORDER.
     */
    public BigInteger getOrder() {
        return this.order;
    }
}
