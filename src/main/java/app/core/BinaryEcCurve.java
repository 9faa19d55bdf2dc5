/*
 * Defines an elliptic curve over a prime field whose modulus Q comes from Fp256Element, with fixed
 * coefficients, order and a cofactor of one. Field elements are built as Fp256Element and points
 * as ProjectivePoint2. Points use a single coordinate system. A cache-safe lookup table stores the
 * x and y words of a set of points, so a point can be fetched either by reading every entry or
 * directly by index. Random field elements are drawn through the library's 192-bit field helpers
 * into six-word arrays.
 */
package app.core;
import org.bouncycastle.math.ec.custom.sec.SecP192R1Field;
import org.bouncycastle.math.raw.Nat192;
import org.bouncycastle.math.ec.AbstractECLookupTable;
import org.bouncycastle.math.ec.ECLookupTable;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;

import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.util.encoders.Hex;


import java.math.BigInteger;
import java.security.SecureRandom;

public class BinaryEcCurve extends ECCurve.AbstractFp
{
    /**
     * 2 is the ECCurve code for Jacobian coordinates, and it is the only system
     * supportsCoordinateSystem accepts.
     */
    public static final int COORD_SYSTEM = 2;
    public static final ECFieldElement[] DEFAULT_POINTS;
    public static final BigInteger Q = Fp256Element.Q;

    static {
        // Holds one element equal to one, which the lookup table passes as the z array when it
        // rebuilds points, so every rebuilt point has z = 1.
        DEFAULT_POINTS = new ECFieldElement[]{new Fp256Element(ECConstants.ONE)};
    }

    public static ECFieldElement[] getDefaultPoints() {
        return DEFAULT_POINTS;
    }

    public BigInteger getQ() {
        return Q;
    }

    public ProjectivePoint2 infinity;
    public BinaryEcCurve()
    {
        super(Q);

        // The point at infinity has null x and y, is built once per curve instance, and is the
        // same object getInfinity returns.
        this.infinity = new ProjectivePoint2(this, null, null);

        // Curve coefficients a and b, group order and cofactor
        this.a = fromBigInteger(new BigInteger(1, Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFFFFFFFFFC")));
        this.b = fromBigInteger(new BigInteger(1, Hex.decode("64210519E59C80E70FA7E9AB72243049FEB8DEECC146B9B1")));
        this.order = new BigInteger(1, Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFF99DEF836146BC9B1B4D22831"));
        this.cofactor = BigInteger.valueOf(1);
        this.coord = COORD_SYSTEM;
    }

    @Override
    public ECCurve cloneCurve()
    {
        return new BinaryEcCurve();
    }

    @Override
    public ECLookupTable createCacheSafeLookupTable(final ECPoint[] points, final int off, final int len)
    {
        // Each point takes twelve ints, six for x and six for y, and only the raw coordinates are
        // stored; for len 3 the table holds 36 ints. Every point must have Fp256Element
        // coordinates or the cast fails.
        int[] table = new int[(6 * 2) * len];
        int pos = 0;
        for (int i = 0; i < len; ++i)
        {
            ECPoint p = points[off + i];
            Nat192.copy(((Fp256Element)p.getRawXCoord()).x, 0, table, pos); pos += 6;
            Nat192.copy(((Fp256Element)p.getRawYCoord()).x, 0, table, pos); pos += 6;
        }

        return new AbstractECLookupTable()
        {
            @Override
            public int getSize()
            {
                return len;
            }

            // Constant-time selection: every entry is read, only the matching one is kept
            @Override
            public ECPoint lookup(int index)
            {
                int[] x = Nat192.create();
                int[] y = Nat192.create();

                int pos = 0;

                for (int i = 0; i < len; ++i)
                {
                    // When i equals index, i ^ index is 0, minus 1 gives -1, and the shift keeps
                    // all ones. Otherwise, for a non-negative index, the xor is positive, minus 1
                    // is at least 0, and the shift gives 0. With index 2 and len 3, only i = 2
                    // contributes.
                    int MASK = ((i ^ index) - 1) >> 31;

                    for (int j = 0; j < 6; ++j)
                    {
                        x[j] ^= table[pos + j] & MASK;
                        y[j] ^= table[pos + 6 + j] & MASK;
                    }

                    pos += (6 * 2);
                }

                return fromCoords(x, y);
            }

            @Override
            public ECPoint lookupVar(int index)
            {
                int[] x = Nat192.create();
                int[] y = Nat192.create();

                // Reads only the requested entry, so the timing depends on index. Any index
                // outside 0 to len - 1 lands outside the table and throws.
                int pos = index * 6 * 2;

                for (int j = 0; j < 6; ++j)
                {
                    x[j] = table[pos + j];
                    y[j] = table[pos + 6 + j];
                }

                return fromCoords(x, y);
            }

            public final ECPoint fromCoords(int[] x, int[] y)
            {
                return BinaryEcCurve.this.createRawPoint(new Fp256Element(x), new Fp256Element(y), BinaryEcCurve.getDefaultPoints());
            }
        };
    }

    @Override
    public ECPoint createRawPoint(ECFieldElement x, ECFieldElement y)
    {
        return new ProjectivePoint2(this, x, y);
    }

    @Override
    public ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs)
    {
        return new ProjectivePoint2(this, x, y, zs);
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x)
    {
        return new Fp256Element(x);
    }

    @Override
    public int getFieldSize()
    {
        return Q.bitLength();
    }

    @Override
    public ECPoint getInfinity()
    {
        return infinity;
    }

    @Override
    public ECFieldElement randomFieldElement(SecureRandom r)
    {
        int[] x = Nat192.create();
        SecP192R1Field.random(r, x);

        return new Fp256Element(x);
    }

    @Override
    public ECFieldElement randomFieldElementMult(SecureRandom r)
    {
        int[] x = Nat192.create();
        SecP192R1Field.randomMult(r, x);

        return new Fp256Element(x);
    }

    @Override
    public boolean supportsCoordinateSystem(int coord)
    {
        switch (coord)
        {
        case COORD_SYSTEM:
            return true;
        default:
            return false;
        }
    }

}
