/*
 * Defines a binary-field elliptic curve over a degree-163 field reduced by the terms 163, 7, 6 and
 * 3, using Sect163FieldElement for coordinates and ProjectivePoint for points. The constructor
 * fixes the coefficients, group order, cofactor 2 and coordinate system, and creates one shared
 * point at infinity. createCacheSafeLookupTable packs point coordinates into a single long array
 * and returns a table that reads points back either by scanning every entry or by direct indexing.
 * Points rebuilt from the table carry the shared POINT_PRESETS z array.
 */
package app.core;
import org.bouncycastle.math.ec.AbstractECLookupTable;
import org.bouncycastle.math.ec.ECLookupTable;
import org.bouncycastle.math.ec.ECPoint;

import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.util.encoders.Hex;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.raw.Nat192;

import java.math.BigInteger;

public class Sect163Curve extends ECCurve.AbstractF2m {

    /**
     * A one-element z array holding the field's one; points from the lookup table are created with
     * it.
     */
    public static final ECFieldElement[] POINT_PRESETS =
    {
        new Sect163FieldElement(ECConstants.ONE)
    };
    /**
     * Serves both as the middle reduction term and as the coordinate system id, so changing it
     * changes both.
     */
    public static final int K_PARAM = 6;

    /**
     * Built with null coordinates in the constructor and returned by getInfinity on every call.
     */
    public ProjectivePoint infinity;

    public Sect163Curve() {
        super(163, 3, K_PARAM, 7);
        this.infinity = new ProjectivePoint(this, null, null);
        // a and b go through fromBigInteger, so they are Sect163FieldElements like every
        // coordinate on this curve.
        this.a = fromBigInteger(new BigInteger(1, Hex.decode("07B6882CAAEFA84F9554FF8428BD88E246D2782AE2")));
        this.b = fromBigInteger(new BigInteger(1, Hex.decode("0713612DCDDCB40AAB946BDA29CA91F73AF958AFD9")));
        this.order = new BigInteger(1, Hex.decode("03FFFFFFFFFFFFFFFFFFFF48AAB689C29CA710279B"));
        this.cofactor = BigInteger.valueOf(2);
        this.coord = K_PARAM;
    }

    public static ECFieldElement[] getPointPresets() {
        return POINT_PRESETS;
    }

    @Override
    public ECLookupTable createCacheSafeLookupTable(final ECPoint[] points, final int offset, final int len) {
        // Six longs per point: three 64-bit limbs for x, then three for y, since 163 bits fit in
        // 192. For len 4 the table holds 24 longs, and entry j starts at 6 * j.
        final long[] table = new long[len * 3 * 2];
        {
            int i = 0, pos = 0;
            while (i < len)
            {
                ECPoint p = points[offset + i];
                // Raw coordinates are copied as stored, without normalising; the cast requires
                // them to be Sect163FieldElement.
                Nat192.copy64(((Sect163FieldElement)p.getRawXCoord()).limbs, 0, table, pos); pos += 3;
                Nat192.copy64(((Sect163FieldElement)p.getRawYCoord()).limbs, 0, table, pos); pos += 3;
                ++i;
            }
        }

        return new AbstractECLookupTable()
        {
            @Override
            public int getSize() {
                return len;
            }

            @Override
            public ECPoint lookup(int index) {
                long[] x = Nat192.create64();
                long[] y = Nat192.create64();

                int k = 0;
                for (int j = 0; j < len; j++)
                {
                    // all ones only for the requested entry, so every entry is read
                    int c = (index ^ j) - 1;
                    // For index 2: j 2 gives 0 - 1 = -1, which the shift keeps as all ones; j 3
                    // gives 0 and j 0 gives 1, both shifting to 0, so only entry 2 passes the
                    // masks.
                    c = c >> 31;
                    for (int i = 0; i < 3; ++i)
                    {
                        // XOR into zeroed limbs leaves exactly the matching entry's limbs, with no
                        // branch or address that depends on index.
                        x[i] ^= (table[k + i] & c);
                        y[i] ^= (table[k + 3 + i] & c);
                    }
                    k += 2 * 3;
                }
                return fromLimbs(x, y);
            }

            public final ECPoint fromLimbs(long[] x, long[] y) {
                // Uses the shared POINT_PRESETS as the z array.
                return Sect163Curve.this.createRawPoint(new Sect163FieldElement(x), new Sect163FieldElement(y), getPointPresets());
            }

            @Override
            public ECPoint lookupVar(int index) {
                long[] x = Nat192.create64();
                long[] y = Nat192.create64();

                // Reads only the requested entry, so its timing depends on index, unlike lookup,
                // which touches every entry.
                int pos = index * 3 * 2;
                for (int i = 0; i < 3; i++)
                {
                    x[i] = table[pos + i];
                    y[i] = table[pos + 3 + i];
                }
                return fromLimbs(x, y);
            }
        };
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
    public ECCurve cloneCurve() {
        // Returns a new instance with its own infinity point.
        return new Sect163Curve();
    }

    public boolean isTrinomial() {
        return false;
    }

    @Override
    public boolean isKoblitz() {
        return false;
    }

    public int getM() {
        return 163;
    }

    public int getK1() {
        return 3;
    }

    public int getK2() {
        return K_PARAM;
    }

    public int getK3() {
        return 7;
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        return new Sect163FieldElement(x);
    }

    @Override
    public int getFieldSize() {
        return 163;
    }

    @Override
    public ECPoint getInfinity() {
        return infinity;
    }

    @Override
    public boolean supportsCoordinateSystem(int k) {
        // Accepts only the coordinate system set in the constructor.
        return k == K_PARAM;
    }
}
