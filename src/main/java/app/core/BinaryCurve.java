/*
 * Elliptic curve for the Bouncy Castle EC framework: the constructor sets coefficients a and b,
 * the group order and a cofactor of one from fixed hex constants, with the field modulus taken
 * from BinaryCurveFieldElement.Q. Points are created as JacobianPoint and field elements as
 * BinaryCurveFieldElement backed by five 32-bit words, with random elements filled in by
 * FieldElementOps. The lookup table copies point coordinates into one flat int array and rebuilds
 * points from it, either reading every entry or reading only the one asked for.
 */
package app.core;
import org.bouncycastle.math.raw.Nat160;
import org.bouncycastle.math.ec.AbstractECLookupTable;
import org.bouncycastle.math.ec.ECLookupTable;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;

import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.util.encoders.Hex;


import java.math.BigInteger;
import java.security.SecureRandom;

public class BinaryCurve extends ECCurve.AbstractFp {
    /**
     * The only coordinate system id that supportsCoordinateSystem accepts, and the value the
     * constructor stores in coord.
     */
    public static final int COORDINATE_SYSTEM = 2;

    public static ECFieldElement[] getGenerators() {
        return GENERATORS;
    }

    /**
     * Field modulus handed to the superclass and used by getFieldSize; the group order that
     * getOrder returns is the separate order field set in the constructor.
     */
    public static final BigInteger ORDER = BinaryCurveFieldElement.Q;
    /**
     * A single element equal to one, passed as the z array for points rebuilt by the lookup table,
     * so those points have z = 1.
     */
    public static final ECFieldElement[] GENERATORS = new ECFieldElement[] {
            new BinaryCurveFieldElement(ECConstants.ONE),
    };

    public BinaryCurve() {
        super(ORDER);
        a = fromBigInteger(new BigInteger(1,
                Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF7FFFFFFC")));
        b = fromBigInteger(new BigInteger(1,
                Hex.decode("1C97BEFC54BD7A8B65ACF89F81D4D4ADC565FA45")));
        order = new BigInteger(1,
                Hex.decode("0100000000000000000001F4C8F927AED3CA752257"));
        cofactor = BigInteger.valueOf(1L);
        coord = 2;
    }

    @Override
    public ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new JacobianPoint(this, x, y);
    }

    @Override
    public ECCurve cloneCurve() {
        return new BinaryCurve();
    }

    @Override
    public int getFieldSize() {
        return ORDER.bitLength();
    }

    @Override
    public boolean supportsCoordinateSystem(int coord) {
        switch (coord) {
            case COORDINATE_SYSTEM:
                return true;
            default:
                return false;
        }
    }

    public BigInteger getOrder() {
        return order;
    }

    /**
     * Instance field with null coordinates, returned by every getInfinity call on this curve.
     */
    public JacobianPoint INFINITY = new JacobianPoint(this, null, null);

    @Override
    public ECPoint getInfinity() {
        return INFINITY;
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        return new BinaryCurveFieldElement(x);
    }

    @Override
    public ECPoint createRawPoint(ECFieldElement x,
                                     ECFieldElement y,
                                     ECFieldElement[] zs) {
        return new JacobianPoint(this, x, y, zs);
    }

    @Override
    public ECFieldElement randomFieldElement(SecureRandom random) {
        int[] value = Nat160.create();
        FieldElementOps.randomElementModP(random, value);
        return new BinaryCurveFieldElement(value);
    }

    @Override
    public ECFieldElement randomFieldElementMult(SecureRandom random) {
        int[] value = Nat160.create();
        // Same as randomFieldElement, but uses the FieldElementOps routine for non-zero values.
        FieldElementOps.randomNonZeroModP(random, value);
        return new BinaryCurveFieldElement(value);
    }

    @Override
    public ECLookupTable createCacheSafeLookupTable(ECPoint[] points, int off, final int count) {
        // Each point takes ten ints, five for x and then five for y, so entry i starts at i * 10;
        // for example, count 4 needs 40 ints.
        final int[] table = new int[count * 5 * 2];
        int pos = 0;
        for (int i = 0; i < count; ++i) {
            ECPoint pi = points[off + i];
            Nat160.copy(((BinaryCurveFieldElement) pi.getRawXCoord()).x, 0, table, pos);
            pos += 5;
            Nat160.copy(((BinaryCurveFieldElement) pi.getRawYCoord()).x, 0, table, pos);
            pos += 5;
        }

        return new AbstractECLookupTable() {
            @Override
            public int getSize() {
                return count;
            }

            // Constant-time lookup: every entry is read and masked.
            @Override
            public ECPoint lookup(int index) {

                int[] x = Nat160.create();
                int[] y = Nat160.create();

                int off = 0;
                for (int j = 0; j < count; ++j) {
                    int n = index ^ j;
                    // mask is all ones only when j equals index: then n is 0, n - 1 is -1 and the
                    // arithmetic shift keeps -1. For any other j, n is positive and the mask is 0.
                    // For example, index 2 and j 2 give mask -1, while j 3 gives n 1 and mask 0.
                    int mask = (n - 1) >> 31;

                    for (int i = 0; i < 5; ++i) {
                        // XOR into zeroed arrays leaves just the chosen entry's words, since every
                        // other entry adds 0.
                        x[i] ^= table[off + i] & mask;
                        y[i] ^= table[off + 5 + i] & mask;
                    }

                    off += (5 * 2);
                }

                return createPoint(x, y);
            }

            @Override
            public ECPoint lookupVar(int index) {
                int[] x = Nat160.create();
                int[] y = Nat160.create();
                // Reads only the requested entry, so index must be in 0..count-1 or the array
                // access throws.
                int off = index * 5 * 2;
                for (int i = 0; i < 5; ++i) {
                    x[i] = table[off + i];
                    y[i] = table[off + 5 + i];
                }
                return createPoint(x, y);
            }

            public final ECPoint createPoint(int[] x, int[] y) {
                return BinaryCurve.this.createRawPoint(new BinaryCurveFieldElement(x), new BinaryCurveFieldElement(y), BinaryCurve.getGenerators());
            }
        };
    }
}
