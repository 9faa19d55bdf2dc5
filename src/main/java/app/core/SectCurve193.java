/*
 * Defines an elliptic curve over a 193-bit binary field with trinomial reduction, fixed a, b and
 * order, and cofactor 2, building its points and field elements as ProjectivePoint and
 * Sect193FieldElement. Points use the lambda-projective coordinate system, the only one
 * supportsCoordinateSystem accepts. createCacheSafeLookupTable packs the points' raw x and y words
 * into one long array and returns a table with a constant-time lookup and a direct lookupVar; both
 * rebuild points with the shared static basePoints array as z coordinates.
 */
package app.core;
import org.bouncycastle.math.raw.Nat256;
import org.bouncycastle.math.ec.AbstractECLookupTable;
import org.bouncycastle.math.ec.ECLookupTable;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.crypto.AsymmetricBlockCipher;

import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.util.encoders.Hex;


import java.math.BigInteger;

public class SectCurve193
        extends ECCurve.AbstractF2m {
    public static final ECFieldElement[] basePoints;
    public static final int COORD_LAMBDA_PROJECTIVE = 6;
    public ProjectivePoint infinity;

    public SectCurve193() {
        // The arguments give m = 193 and k1 = 15 with k2 = k3 = 0, i.e. the reduction polynomial
        // x^193 + x^15 + 1, matching getM, getK1 and isTrinomial.
        super(193, 15, 0, 0);
        this.infinity = new ProjectivePoint(this, null, null);
        this.a = this.fromBigInteger(new BigInteger(1, Hex.decode("0017858FEB7A98975169E171F77B4087DE098AC8A911DF7B01")));
        this.b = this.fromBigInteger(new BigInteger(1, Hex.decode("00FDFB49BFE6C3A89FACADAA7A1E5BBC7CC1C2E5D831478814")));
        this.order = new BigInteger(1, Hex.decode("01000000000000000000000000C7F34A778F443ACC920EBA49"));
        this.cofactor = BigInteger.valueOf(2L);
        // 6 is COORD_LAMBDA_PROJECTIVE.
        this.coord = 6;
    }

    public static ECFieldElement[] getBasePoints() {
        return basePoints;
    }

    @Override
    public ECCurve cloneCurve() {
        // Returns a new instance with the same fixed parameters rather than this one.
        return new SectCurve193();
    }

    @Override
    public ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new ProjectivePoint(this, x, y, zs);
    }

    @Override
    public ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new ProjectivePoint(this, x, y);
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        return new Sect193FieldElement(x);
    }

    @Override
    public int getFieldSize() {
        return 193;
    }

    public int getK1() {
        return 15;
    }

    public int getK2() {
        return 0;
    }

    public int getK3() {
        return 0;
    }

    public int getM() {
        return 193;
    }

    @Override
    public ECPoint getInfinity() {
        return this.infinity;
    }

    @Override
    public boolean isKoblitz() {
        return false;
    }

    public boolean isTrinomial() {
        return true;
    }

    @Override
    public boolean supportsCoordinateSystem(int coord) {
        switch (coord) {
            case 6: {
                return true;
            }
        }
        return false;
    }

    @Override
    public ECLookupTable createCacheSafeLookupTable(final ECPoint[] points, final int off, final int len) {
        // Each entry takes eight longs, four for x and then four for y, since 256 bits hold a
        // 193-bit element.
        final long[] table = new long[len * 2 * 4];
        int pos = 0;
        int i = 0;
        while (i < len) {
            final ECPoint p = points[off + i];
            Nat256.copy64(((Sect193FieldElement) p.getRawXCoord()).words, 0, table, pos);
            pos += 4;
            Nat256.copy64(((Sect193FieldElement) p.getRawYCoord()).words, 0, table, pos);
            pos += 4;
            ++i;
        }
        return new AbstractECLookupTable() {
            @Override
            public int getSize() {
                return len;
            }

            // Constant-time lookup: every entry is visited and masked.
            @Override
            public ECPoint lookup(final int index) {
                final long[] x = Nat256.create64();
                final long[] y = Nat256.create64();
                int pos = 0;
                for (int i = 0; i < len; ++i) {
                    // MASK is all ones only when i equals index, since (i ^ index) - 1 is then -1
                    // and shifts to -1, otherwise it is non-negative and shifts to 0; e.g. len 3
                    // and index 1 give masks 0, -1, 0, so only entry 1 is XORed into the zeroed x
                    // and y.
                    final int MASK = (i ^ index) - 1 >> 31;
                    for (int j = 0; j < 4; ++j) {
                        final long[] AsymmetricBlockCipher = x;
                        final int n = j;
                        AsymmetricBlockCipher[n] ^= (table[pos + j] & (long) MASK);
                        final long[] y2 = y;
                        final int n2 = j;
                        y2[n2] ^= (table[pos + 4 + j] & (long) MASK);
                    }
                    pos += 8;
                }
                return this.createPoint(x, y);
            }

            @Override
            public ECPoint lookupVar(final int index) {
                final long[] x = Nat256.create64();
                final long[] y = Nat256.create64();
                // Reads only entry index, at offset index * 8, so its timing depends on index.
                int pos = index * 4 * 2;
                for (int i = 0; i < 4; ++i) {
                    x[i] = table[pos + i];
                    y[i] = table[pos + 4 + i];
                }
                return this.createPoint(x, y);
            }

            private ECPoint createPoint(final long[] x, final long[] y) {
                final Sect193FieldElement X = new Sect193FieldElement(x);
                final Sect193FieldElement Y = new Sect193FieldElement(y);
                // Points come back with the static basePoints array, which holds the element one,
                // as z coordinates.
                return SectCurve193.this.createRawPoint(X, Y, SectCurve193.getBasePoints());
            }
        };
    }

    static {
        basePoints = new ECFieldElement[]{new Sect193FieldElement(ECConstants.ONE)};
    }
}
