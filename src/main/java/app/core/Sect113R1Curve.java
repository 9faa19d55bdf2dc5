/*
 * Defines a binary-field elliptic curve over GF(2^113) with trinomial reduction (m = 113, k1 = 9)
 * for Bouncy Castle's ECCurve framework. It fixes the curve's a, b, order and cofactor and
 * supports lambda-projective coordinates only. Field elements are Sect113FieldElement, and every
 * point factory builds a ProjectivePoint. The cache-safe lookup table flattens a run of points
 * into a long array of two 64-bit words per coordinate, then rebuilds points from it either by
 * scanning every entry or by indexing directly.
 */
package app.core;
import org.bouncycastle.math.raw.Nat128;
import org.bouncycastle.math.ec.AbstractECLookupTable;
import org.bouncycastle.math.ec.ECLookupTable;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;

import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;


public class Sect113R1Curve extends ECCurve.AbstractF2m {
    public static final int LAMBDA_PROJECTIVE_COORDS = 6;
    /**
     * Shared single-entry z array holding the field element one; it is attached as the z
     * coordinate of every point rebuilt from the lookup table.
     */
    public static final ECFieldElement[] ONE_ELEMENT_ARRAY = new ECFieldElement[]{ new Sect113FieldElement(ECConstants.ONE) };

    /**
     * Created once per curve with null coordinates and returned by every getInfinity call.
     */
    public ProjectivePoint infinity;

    public static ECFieldElement[] getOneElementArray()
    {
        return ONE_ELEMENT_ARRAY;
    }

    public Sect113R1Curve()
    {
        // Passes m = 113 and k1 = 9 with k2 = k3 = 0, the trinomial form that getM, getK1 and
        // isTrinomial below also report.
        super(113, 9, 0, 0);

        this.infinity = new ProjectivePoint(this, null, null);

        this.a = fromBigInteger(new BigInteger(1, Hex.decode("003088250CA6E7C7FE649CE85820F7")));
        this.b = fromBigInteger(new BigInteger(1, Hex.decode("00E8BEE4D3E2260744188BE0E9C723")));
        this.order = new BigInteger(1, Hex.decode("0100000000000000D9CCEC8A39E56F"));
        this.cofactor = BigInteger.valueOf(2);
        // Must agree with supportsCoordinateSystem, which accepts only this system.
        this.coord = LAMBDA_PROJECTIVE_COORDS;
    }

    @Override
    public boolean supportsCoordinateSystem(int i)
    {
        switch (i)
        {
            case LAMBDA_PROJECTIVE_COORDS:
                return true;
            default:
                return false;
        }
    }

    @Override
    public ECCurve cloneCurve()
    {
        // Builds a fresh curve from the same constants rather than copying any state.
        return new Sect113R1Curve();
    }

    @Override
    public boolean isKoblitz()
    {
        return false;
    }

    public int getM()
    {
        return 113;
    }

    public boolean isTrinomial()
    {
        return true;
    }

    public int getK1()
    {
        return 9;
    }

    public int getK2()
    {
        return 0;
    }

    public int getK3()
    {
        return 0;
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x)
    {
        return new Sect113FieldElement(x);
    }

    @Override
    public ECPoint createRawPoint(ECFieldElement x, ECFieldElement y)
    {
        return new ProjectivePoint(this, x, y);
    }

    @Override
    public ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs)
    {
        return new ProjectivePoint(this, x, y, zs);
    }

    @Override
    public ECPoint getInfinity()
    {
        return infinity;
    }

    @Override
    public int getFieldSize()
    {
        return 113;
    }

    @Override
    public ECLookupTable createCacheSafeLookupTable(ECPoint[] ps, int off, final int len)
    {
        // Each point takes four longs, two for x followed by two for y, so entry i starts at
        // offset 4 * i.
        final long[] table = new long[len * 2 * 2];
        for (int i = 0, pos = 0; i < len; ++i)
        {
            ECPoint p = ps[off + i];
            // Only the raw x and y words are copied; a rebuilt point always gets z = 1 whatever
            // the original z was.
            Nat128.copy64(((Sect113FieldElement)p.getRawXCoord()).value, 0, table, pos); pos += 2;
            Nat128.copy64(((Sect113FieldElement)p.getRawYCoord()).value, 0, table, pos); pos += 2;
        }

        return new AbstractECLookupTable()
        {
            @Override
            public int getSize() {
                return len;
            }

            // Constant-time lookup: every entry is read and masked
            @Override
            public ECPoint lookup(int index)
            {
                long[] x = Nat128.create64(), y = Nat128.create64();
                for (int j = 0, pos = 0; j < len; ++j)
                {
                    int index2 = index ^ j;
                    // Example: for index 2 and j 2, index2 is 0 and the mask is -1 (all bits set),
                    // so that entry is XORed in. For j 3, index2 is 1 and the mask is 0, so that
                    // entry contributes nothing. Exactly one entry survives when index is in
                    // 0..len-1.
                    long mask = ((index2 - 1) >> 31);
                    for (int i = 0; i < 2; ++i)
                    {
                        x[i] ^= table[pos + i] & mask;
                        y[i] ^= table[pos + 2 + i] & mask;
                    }
                    pos += (2 * 2);
                }
                return createPoint(x, y);
            }

            @Override
            public ECPoint lookupVar(int index)
            {
                long[] x = Nat128.create64(), y = Nat128.create64();
                // Reads the entry directly at 4 * index, so memory access depends on index, unlike
                // lookup.
                for (int i = 0, pos = index * 2 * 2; i < 2; ++i)
                {
                    x[i] = table[pos + i];
                    y[i] = table[pos + 2 + i];
                }
                return createPoint(x, y);
            }

            public final ECPoint createPoint(long[] x, long[] y)
            {
                // Wraps the two-word arrays as field elements and attaches the shared unit z
                // array.
                return Sect113R1Curve.this.createRawPoint(new Sect113FieldElement(x), new Sect113FieldElement(y), getOneElementArray());
            }
        };
    }
}
