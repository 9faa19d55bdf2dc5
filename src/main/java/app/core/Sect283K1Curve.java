/*
 * Defines a binary-field elliptic curve on BouncyCastle's AbstractF2m, with field degree 283 and
 * reduction terms 5, 7 and 12. The constructor fixes a, b, the order, the cofactor and the
 * coordinate system, and points are built as ProjectivePoint over SecT283FieldElement coordinates.
 * createCacheSafeLookupTable packs points into a flat long array. The returned table's lookup
 * reads every entry and keeps one by masking, while lookupVar indexes directly.
 */
package app.core;
import org.bouncycastle.math.raw.Nat320;
import org.bouncycastle.math.ec.AbstractECLookupTable;
import org.bouncycastle.math.ec.ECLookupTable;
import org.bouncycastle.math.ec.ECPoint;

import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.util.encoders.Hex;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;

import java.math.BigInteger;

public class Sect283K1Curve
        extends ECCurve.AbstractF2m {
    /**
     * This one-element array holding one is passed as the z coordinates of every point rebuilt
     * from the lookup table.
     */
    public static final ECFieldElement[] precomputedPoints = new ECFieldElement[]{new SecT283FieldElement(ECConstants.ONE)};
    public static final int K_PARAM = 6;
    public ProjectivePoint infinity;

    public Sect283K1Curve() {
        // The degree and the three reduction exponents passed here match what getM, getK1, getK2
        // and getK3 return.
        super(283, 5, 7, 12);

        // The point at infinity has null coordinates, and getInfinity returns this one shared
        // instance.
        this.infinity = new ProjectivePoint(this, null, null);

        this.a = fromBigInteger(BigInteger.valueOf(1L));
        this.b = fromBigInteger(new BigInteger(1, Hex.decode("027B680AC8B8596DA5A4AF8A19A0303FCA97FD7645309FA2A581485AF6263E313B79A2F5")));

        this.order = new BigInteger(1, Hex.decode("03FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEF90399660FC938A90165B042A7CEFADB307"));


        this.cofactor = BigInteger.valueOf(2L);

        // Must match supportsCoordinateSystem, which accepts only this value.
        this.coord = 6;
    }

    public static ECFieldElement[] getPrecomputedPoints() {
        return precomputedPoints;
    }

    @Override
    public ECCurve cloneCurve() {
        // Builds a fresh instance, which carries only what the constructor sets.
        return new Sect283K1Curve();
    }

    @Override
    public boolean supportsCoordinateSystem(int coord) {
        return coord == 6;
    }

    @Override
    public ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new ProjectivePoint(this, x, y);
    }

    @Override
    public ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new ProjectivePoint(this, x, y, zs);
    }

    @Override
    public ECPoint getInfinity() {
        return this.infinity;
    }

    @Override
    public boolean isKoblitz() {
        return false;
    }

    @Override
    public int getFieldSize() {
        return 283;
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        return new SecT283FieldElement(x);
    }

    public boolean isNormalBasis() {
        return false;
    }

    public int getM() {
        return 283;
    }

    public int getK2() {
        return 7;
    }

    public int getK1() {
        return 5;
    }

    public int getK3() {
        return 12;
    }

    @Override
    public ECLookupTable createCacheSafeLookupTable(final ECPoint[] points, final int off, final int len) {
        // Each point takes 10 longs, five x limbs followed by five y limbs. With len 3 the table
        // holds 30 longs, and point 2 starts at offset 20.
        final long[] table = new long[len * 5 * 2];
        int pos = 0;
        for (int i = 0; i < len; ++i) {
            ECPoint p = points[off + i];
            Nat320.copy64(((SecT283FieldElement) p.getRawXCoord()).limbs, 0, table, pos);
            pos += 5;
            Nat320.copy64(((SecT283FieldElement) p.getRawYCoord()).limbs, 0, table, pos);
            pos += 5;
        }

        return new AbstractECLookupTable() {
            @Override
            public int getSize() {
                return len;
            }

            @Override
            public ECPoint lookup(int index) {

                int xp = 0;
                int yp = 5;

                long[] x = Nat320.create64();
                long[] y = Nat320.create64();

                int ptr = 0;

                for (int j = 0; j < len; ++j) {
                    // MASK is all ones when j equals index and zero otherwise. When j equals
                    // index, (0 - 1) >> 31 is -1. For any other pair of non-negative values the
                    // XOR is at least 1, so the shift gives 0. Only the wanted entry survives the
                    // XOR, and every entry is read whatever the index.
                    long MASK = (((j ^ index) - 1) >> 31);

                    for (int k = 0; k < 5; ++k) {
                        x[k] ^= table[ptr + xp + k] & MASK;
                        y[k] ^= table[ptr + yp + k] & MASK;
                    }

                    ptr += (5 * 2);
                }

                return createPoint(x, y);
            }

            @Override
            public ECPoint lookupVar(int index) {
                long[] x = Nat320.create64();
                long[] y = Nat320.create64();

                // Reads only the requested entry, so the timing depends on index, and index must
                // be below len.
                int offset = index * 5 * 2;
                for (int i = 0; i < 5; ++i) {
                    x[i] = table[offset + i];
                    y[i] = table[(offset + 5) + i];
                }

                return createPoint(x, y);
            }

            public final ECPoint createPoint(long[] x, long[] y) {
                // Rebuilds the point using the shared z coordinates of one from precomputedPoints.
                return createRawPoint(new SecT283FieldElement(x), new SecT283FieldElement(y), getPrecomputedPoints());
            }

        };

    }

}
